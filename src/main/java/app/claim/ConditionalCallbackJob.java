/*
 * Suspend lambda that runs a Function0 callback once, and only when enabled is true; it never
 * suspends, so invoke finishes the work immediately and returns Unit.
 */
package app.claim;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Arity 2 matches the (CoroutineScope, Continuation) pair that invoke unpacks.
 */
public final class ConditionalCallbackJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final boolean enabled;
    public final Function0 callback;

    public ConditionalCallbackJob(boolean enabled, Function0 function0, Continuation continuation) {
        super(2, continuation);
        this.enabled = enabled;
        this.callback = function0;
    }

    public final Continuation create(Object obj, Continuation continuation) {
        return new ConditionalCallbackJob(this.enabled, this.callback, continuation);
    }

    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result is rethrown here, so the callback is skipped in that case.
        ResultKt.throwOnFailure(obj);
        if (this.enabled) {
            this.callback.invoke();
        }
        return Unit.INSTANCE;
    }

    public final Object invoke(Object obj, Object obj2) {
        // The scope is cast and then ignored by create; a fresh job is bound to the given
        // continuation and run at once.
        ConditionalCallbackJob continuation = (ConditionalCallbackJob) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }
}
