/*
 * Saved state for ZalreFenWorker2.runSyncFlow; each resume stores the result and calls runSyncFlow
 * again with the worker and this object.
 */
package app.zalrefen;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class ContinuationStepB extends ContinuationImpl {
    public int label;

    public final ZalreFenWorker2 orig;

    public Object result;

    public ContinuationStepB(ZalreFenWorker2 zalreFenWorker2, Continuation continuation) {
        super(continuation);
        this.orig = zalreFenWorker2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this object as resumed rather than new.
        this.label |= Integer.MIN_VALUE;
        return ZalreFenWorker2.runSyncFlow(this.orig, this);
    }
}
