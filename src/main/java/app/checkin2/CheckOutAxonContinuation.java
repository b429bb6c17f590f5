/*
 * Saved state for a suspended AxonCheckInManager.checkOutAxon call; invokeSuspend keeps the
 * resumed value in result and re-enters checkOutAxon with a null first argument and itself.
 */
package app.checkin2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CheckOutAxonContinuation extends ContinuationImpl {

    public final AxonCheckInManager outer ;

    public AxonCheckInManager repository ;

    public Object result ;

    public int label ;

    public CheckOutAxonContinuation(AxonCheckInManager outer, Continuation continuation) {
        super(continuation);
        this.outer = outer;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing Integer.MIN_VALUE sets only the sign bit; the lower label bits stay unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.outer.checkOutAxon(null, this);
    }
}
