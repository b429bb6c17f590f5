/*
 * Holds the suspended state of RouteRepository.collect. invokeSuspend stores the resumed value in
 * result, sets the sign bit of label, and calls collect again with a null first argument and this
 * object. collect then continues from the label, result and flow fields kept here.
 */
package app.route.coroutine;

import uk.Flow;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import wj.FlowCollector;

public final class RouteSuspendContinuation extends ContinuationImpl {
    public final RouteRepository owner;

    public int label;
    public Object result;
    public Flow collector;
    public FlowCollector source;

    public RouteSuspendContinuation(RouteRepository routeRepository, Continuation continuation) {
        super(continuation);
        this.owner = routeRepository;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the continuation as resumed before re-entering the suspended call
        this.label |= Integer.MIN_VALUE;
        return this.owner.collect(null, this);
    }
}
