/*
 * Saved state for ZalreFenWorker2.syncPendingJourneys, with L$0 able to hold a worker across a
 * suspension; each resume stores the result and calls that method again with this object.
 */
package app.zalrefen;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class ContinuationStepD extends ContinuationImpl {
    public ZalreFenWorker2 L$0;
    public int label;

    public final ZalreFenWorker2 orig;

    public Object result;

    public ContinuationStepD(ZalreFenWorker2 zalreFenWorker2, Continuation continuation) {
        super(continuation);
        this.orig = zalreFenWorker2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ZalreFenWorker2.syncPendingJourneys(this.orig, this);
    }
}
