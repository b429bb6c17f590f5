/*
 * Saved state for a suspended AxonCheckInManager.waitForCheckInState call, holding a timestamp and
 * an int flag; resuming stores the value and re-enters waitForCheckInState with itself.
 */
package app.checkin2;

import java.time.OffsetDateTime;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class WaitForCheckInStateContinuation extends ContinuationImpl {
    public final AxonCheckInManager outer;

    public AxonCheckInManager repository ;
    public OffsetDateTime time ;

    public int flag ;

    public Object result ;

    public int label ;

    public WaitForCheckInStateContinuation(AxonCheckInManager outer, Continuation continuation) {
        super(continuation);
        this.outer = outer;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit; the lower label bits are kept, so 1 becomes -2147483647.
        this.label |= Integer.MIN_VALUE;
        return this.outer.waitForCheckInState(this);
    }
}
