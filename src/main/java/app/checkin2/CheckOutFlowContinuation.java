/*
 * Saved state for a suspended AxonCheckInManager.checkOut call, with a field for a
 * CheckOutCondition; each resumption stores the value and re-enters checkOut with a null first
 * argument and itself.
 */
package app.checkin2;

import de.db.dbs.traviolib.internal.remote.checkinout.CheckOutCondition;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CheckOutFlowContinuation extends ContinuationImpl {
    public final AxonCheckInManager outer ;

    public AxonCheckInManager repository ;

    public CheckOutCondition condition ;

    public Object result;

    public int label;

    public CheckOutFlowContinuation(AxonCheckInManager outer, Continuation continuation) {
        super(continuation);
        this.outer = outer;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit, so label 3 becomes -2147483645.
        this.label |= Integer.MIN_VALUE;
        return this.outer.checkOut(null, this);
    }
}
