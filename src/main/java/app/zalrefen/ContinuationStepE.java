/*
 * Each resume stores the incoming result, sets the label's sign bit so doWork treats this object
 * as resumed, and re-enters the worker's doWork with null as the first argument and this object as
 * continuation.
 */
package app.zalrefen;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

/**
 * Holds the state of ZalreFenWorker2.doWork between suspensions.
 */
public final class ContinuationStepE extends ContinuationImpl {
    public int label;

    public final ZalreFenWorker2 orig;

    public Object result;

    public ContinuationStepE(ZalreFenWorker2 zalreFenWorker2, Continuation continuation) {
        super(continuation);
        this.orig = zalreFenWorker2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.orig.doWork(null, this);
    }
}
