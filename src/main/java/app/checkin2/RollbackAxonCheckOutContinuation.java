/*
 * Saved state for a suspended AxonCheckInManager.rollbackAxonCheckOut call; invokeSuspend stores
 * the resumed value and calls rollbackAxonCheckOut again with this continuation.
 */
package app.checkin2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RollbackAxonCheckOutContinuation extends ContinuationImpl {

    public final AxonCheckInManager outer;

    public AxonCheckInManager repository;

    public Object result;

    public int label;

    public RollbackAxonCheckOutContinuation(AxonCheckInManager outer, Continuation continuation) {
        super(continuation);
        this.outer = outer;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label, so 1 becomes -2147483647.
        this.label |= Integer.MIN_VALUE;
        return this.outer.rollbackAxonCheckOut(this);
    }
}
