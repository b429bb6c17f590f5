/*
 * Saved state for a suspended AxonCheckInManager.rollbackLoginAxon call; invokeSuspend records the
 * resumed value and calls rollbackLoginAxon again with this continuation.
 */
package app.checkin2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RollbackLoginAxonContinuation extends ContinuationImpl {

    public final AxonCheckInManager outer;

    public AxonCheckInManager repository;

    public Object result ;

    public int label ;

    public RollbackLoginAxonContinuation(AxonCheckInManager outer, Continuation continuation) {
        super(continuation);
        this.outer = outer;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit, so label 2 becomes -2147483646.
        this.label |= Integer.MIN_VALUE;
        return this.outer.rollbackLoginAxon(this);
    }
}
