/*
 * Saved state for a suspended AxonCheckInManager.rollbackBackend call; it has no repository field,
 * and resuming re-enters rollbackBackend with two null arguments and itself.
 */
package app.checkin2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RollbackBackendContinuation extends ContinuationImpl {

    public final AxonCheckInManager outer ;

    public Object result ;

    public int label ;

    public RollbackBackendContinuation(AxonCheckInManager outer, Continuation continuation) {
        super(continuation);
        this.outer = outer;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets only the sign bit of label.
        this.label |= Integer.MIN_VALUE;
        return this.outer.rollbackBackend(null, null, this);
    }
}
