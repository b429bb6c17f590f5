/*
 * Acts as the body of the flow that StationRepository.requestStationsByName returns. Each invoke
 * builds a new instance on the given continuation and runs invokeSuspend at once. That call
 * rethrows a failed result and otherwise returns Unit without sending anything to the collector,
 * so collecting the flow completes with no items.
 */
package app.stations;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.flow.FlowCollector;

public final class StationsLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public StationsLoadCoroutine(Continuation continuation) {
        // Arity 2 matches the collector and continuation that invoke receives.
        super(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        FlowCollector collector = (FlowCollector) obj;
        Continuation continuation = (Continuation) obj2;
        StationsLoadCoroutine stationsLoadCoroutine = new StationsLoadCoroutine(continuation);
        Unit unit = Unit.INSTANCE;
        stationsLoadCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new StationsLoadCoroutine(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows the exception when obj is a failed Result; otherwise Unit goes back unchanged.
        ResultKt.throwOnFailure(obj);
        return Unit.INSTANCE;
    }
}
