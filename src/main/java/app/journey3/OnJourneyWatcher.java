/*
 * A coroutine body that reads the journey state once when launched and calls onJourney only if
 * that state equals ON_JOURNEY. Any other value, including null, leaves the callback uncalled, and
 * a later change is not seen unless the body is launched again. invoke copies it through create
 * with the same fields and runs it to completion without suspending.
 */
package app.journey3;

import kotlin.ResultKt;

import de.db.dbs.traviolib.api.v1.model.JourneyState;

import androidx.compose.runtime.State;


import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class OnJourneyWatcher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final State journeyState;
    public final Function0 onJourney;

    /**
     * The argument order is callback then state, which matches the call in create.
     */
    public OnJourneyWatcher(Function0 onJourney, State journeyState, Continuation continuation) {
        super(2, continuation);
        this.onJourney = onJourney;
        this.journeyState = journeyState;
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        OnJourneyWatcher onJourneyWatcher = (OnJourneyWatcher) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        onJourneyWatcher.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new OnJourneyWatcher(this.onJourney, this.journeyState, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        if (this.journeyState.getValue() == JourneyState.ON_JOURNEY) {
            this.onJourney.invoke();
        }
        return Unit.INSTANCE;
    }
}
