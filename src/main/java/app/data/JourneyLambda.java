/*
 * An identity suspend function over Journey values: create copies the first argument into a new
 * instance, invoke runs that instance straight away, and invokeSuspend returns the stored Journey
 * without ever suspending.
 */
package app.data;

import de.db.dbs.zalbevik.journey.domain.model.Journey;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class JourneyLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;

    public JourneyLambda(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        JourneyLambda lambda = new JourneyLambda(continuation);
        lambda.value = obj;
        return lambda;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((JourneyLambda) create((Journey) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The plain Unit passed by invoke gets through throwOnFailure; only a failed Result given
        // as the resume value makes this throw.
        ResultKt.throwOnFailure(obj);
        return (Journey) this.value;
    }
}
