/*
 * Holds the suspended state of AxonCheckInManager.authenticate between resumptions; invokeSuspend
 * saves the resumed value and re-enters authenticate with this object.
 */
package app.checkin2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AuthenticateContinuation extends ContinuationImpl {

    public final AxonCheckInManager outer ;

    public AxonCheckInManager repository ;
    public Object state ;

    public int label;

    public AuthenticateContinuation(AxonCheckInManager outer, Continuation continuation) {
        super(continuation);
        this.outer = outer;
    }

    public final Object invokeSuspend(Object obj) {
        this.state = obj;
        // Sets the sign bit of label, so label 1 becomes -2147483647, before re-entering.
        this.label |= Integer.MIN_VALUE;
        return this.outer.authenticate(this);
    }
}
