/*
 * Suspend lambda that calls its Function0 once when enabled is true and does nothing otherwise;
 * with no suspension point, invoke completes the body immediately and returns Unit.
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
 * Arity 2 fits the (CoroutineScope, Continuation) arguments that invoke casts.
 */
public final class ConditionalInvokeJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final boolean enabled;
    public final Function0 callback;

    public ConditionalInvokeJob(boolean enabled, Function0 function0, Continuation continuation) {
        super(2, continuation);
        this.enabled = enabled;
        this.callback = function0;
    }

    public final Continuation create(Object obj, Continuation continuation) {
        return new ConditionalInvokeJob(this.enabled, this.callback, continuation);
    }

    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown before the enabled check, so the callback never runs
        // then.
        ResultKt.throwOnFailure(obj);
        if (this.enabled) {
            this.callback.invoke();
        }
        return Unit.INSTANCE;
    }

    public final Object invoke(Object obj, Object obj2) {
        // A new job is created for the given continuation, the scope argument is unused, and the
        // body runs directly.
        ConditionalInvokeJob continuation = (ConditionalInvokeJob) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }
}
