/*
 * Suspend body that ApiKeyInterceptor launches when an error code matches: it asks the ZalbevikLib
 * instance to reset the app, passing an empty string, and finishes without suspending.
 */
package app.di4;

import de.db.dbs.traviolib.ZalbevikLib;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ResetAppCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public ResetAppCoroutine(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // invoke never suspends. It runs a fresh instance directly and always returns unit.
        ResetAppCoroutine coroutine = new ResetAppCoroutine((Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Coroutine builders such as launch call create to get a fresh instance bound to their own
        // completion.
        return new ResetAppCoroutine(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result passed on resumption is rethrown here, before the reset is triggered.
        ResultKt.throwOnFailure(obj);
        ZalbevikLib.Companion.getInstance().triggerAppReset("");
        return Unit.INSTANCE;
    }
}
