/*
 * A two-argument suspend function that gives back its first argument, a JourneyApplicationConfig,
 * unchanged and never suspends. create stores the argument in a fresh instance, invoke builds one
 * and runs it at once, and invokeSuspend returns the stored value.
 */
package app.data;

import de.db.dbs.zalbevik.journey.domain.model.JourneyApplicationConfig;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class JourneyConfigLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;

    public JourneyConfigLambda(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        JourneyConfigLambda lambda = new JourneyConfigLambda(continuation);
        lambda.value = obj;
        return lambda;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Both casts run before create, so a first argument that is not a config fails here with
        // ClassCastException, while null passes through.
        return ((JourneyConfigLambda) create((JourneyApplicationConfig) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        return (JourneyApplicationConfig) value;
    }
}
