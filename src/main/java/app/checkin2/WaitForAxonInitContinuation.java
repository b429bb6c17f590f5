/*
 * Saved state for a suspended AxonCheckInManager.waitForAxonSdkInit call, with fields for an id, a
 * CallerName, a timestamp and an int flag; resuming stores the value and re-enters
 * waitForAxonSdkInit with two nulls and itself.
 */
package app.checkin2;

import api.errors.CallerName;
import java.time.OffsetDateTime;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class WaitForAxonInitContinuation extends ContinuationImpl {

    public final AxonCheckInManager outer;

    public AxonCheckInManager repository;

    public String id ;
    public CallerName location ;
    public OffsetDateTime time ;

    public int flag;

    public Object result;

    public int label;

    public WaitForAxonInitContinuation(AxonCheckInManager outer, Continuation continuation) {
        super(continuation);
        this.outer = outer;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit, so label 2 becomes -2147483646.
        this.label |= Integer.MIN_VALUE;
        return this.outer.waitForAxonSdkInit(null, null,this);
    }
}
