/*
 * Identity suspend function over RequestStatus values: create keeps the first argument in a new
 * instance, invoke runs it at once, and invokeSuspend returns it unchanged without suspending.
 */
package app.data;

import app.journey.model.RequestStatus;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SelectableLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;

    public SelectableLambda(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SelectableLambda lambda = new SelectableLambda(continuation);
        lambda.value = obj;
        return lambda;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Casting to RequestStatus fails with ClassCastException for any other type; null passes
        // and is returned as null.
        return ((SelectableLambda) create((RequestStatus) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The Unit resume value from invoke passes this check; only a failed Result throws here.
        ResultKt.throwOnFailure(obj);
        return (RequestStatus) this.value;
    }
}
