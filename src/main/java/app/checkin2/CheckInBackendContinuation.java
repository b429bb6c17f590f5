/*
 * Saved state for a suspended AxonCheckInManager.checkInBackend call, with fields for the options,
 * two arguments and a flag; resuming stores the value and calls checkInBackend again with
 * placeholder arguments and itself.
 */
package app.checkin2;

import de.db.dbs.traviolib.api.v1.model.CheckInOptions;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CheckInBackendContinuation extends ContinuationImpl {
    public final AxonCheckInManager outer;
    public CheckInOptions options;

    public AxonCheckInManager repository;
    public Object arg1;
    public Object arg2 ;
    public boolean flag ;

    public Object result;

    public int label;

    public CheckInBackendContinuation(AxonCheckInManager outer, Continuation continuation) {
        super(continuation);
        this.outer = outer;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Null, false and null fill the parameters; the only non-placeholder argument is this
        // continuation.
        return this.outer.checkInBackend(null, null,false, null,this);
    }
}
