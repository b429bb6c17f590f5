/*
 * Saved state for ZalreFenWorker2.runSyncBackend; each resume stores the result and re-enters that
 * method with the worker, null as the middle argument and this object.
 */
package app.zalrefen;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class ContinuationStepC extends ContinuationImpl {
    public int label;

    public final ZalreFenWorker2 orig;

    public Object result;

    public ContinuationStepC(ZalreFenWorker2 zalreFenWorker2, Continuation continuation) {
        super(continuation);
        this.orig = zalreFenWorker2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ZalreFenWorker2.runSyncBackend(this.orig, null, this);
    }
}
