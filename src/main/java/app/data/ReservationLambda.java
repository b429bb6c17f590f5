/*
 * Identity suspend function over StationFilter values: create stores the first argument in a fresh
 * instance, invoke runs it at once, and invokeSuspend returns it unchanged, never suspending.
 */
package app.data;

import profile.StationFilter;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ReservationLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;

    public ReservationLambda(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ReservationLambda lambda = new ReservationLambda(continuation);
        lambda.value = obj;
        return lambda;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // A first argument that is not a StationFilter fails this cast with ClassCastException;
        // null is carried through to the result.
        return ((ReservationLambda) create((StationFilter) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        return (StationFilter) this.value;
    }
}
