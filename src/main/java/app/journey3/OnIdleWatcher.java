/*
 * A coroutine body that reads the journey state once when launched and calls onIdle only if that
 * state equals IDLE. It does not keep watching: a later change to IDLE triggers nothing unless the
 * body is launched again. invoke makes a fresh copy through create with the same callback and
 * state and runs it to completion without suspending.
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

public final class OnIdleWatcher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final State journeyState;
    public final Function0 onIdle;

    /**
     * Takes the callback before the state, and create passes them in the same order.
     */
    public OnIdleWatcher(Function0 onIdle, State journeyState, Continuation continuation) {
        super(2, continuation);
        this.onIdle = onIdle;
        this.journeyState = journeyState;
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        OnIdleWatcher onIdleWatcher = (OnIdleWatcher) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        onIdleWatcher.invokeSuspend(unit);
        return unit;
    }

    @Override 
    public final Continuation create(Object obj, Continuation continuation) {
        return new OnIdleWatcher(this.onIdle, this.journeyState, continuation);
    }

    @Override 
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        if (this.journeyState.getValue() == JourneyState.IDLE) {
            this.onIdle.invoke();
        }
        return Unit.INSTANCE;
    }
}
