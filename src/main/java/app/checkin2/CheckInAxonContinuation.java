/*
 * Saved state for a suspended AxonCheckInManager.checkInAxon call; on resumption it records the
 * value and calls checkInAxon again with null arguments and itself as continuation.
 */
package app.checkin2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CheckInAxonContinuation extends ContinuationImpl {
    public final AxonCheckInManager outer;

    public AxonCheckInManager repository;

    public Object result;

    public int label;

    public CheckInAxonContinuation(AxonCheckInManager outer, Continuation continuation) {
        super(continuation);
        this.outer = outer;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label, so label 2 becomes -2147483646.
        this.label |= Integer.MIN_VALUE;
        return this.outer.checkInAxon(null, null, null, this);
    }
}
