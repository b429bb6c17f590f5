/*
 * Saved state for a suspended AxonCheckInManager.loginAxon call; invokeSuspend records the resumed
 * value and re-enters loginAxon with a null argument and this continuation.
 */
package app.checkin2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoginAxonContinuation extends ContinuationImpl {

    public final AxonCheckInManager outer;

    public AxonCheckInManager repository;

    public Object result ;

    public int label ;

    public LoginAxonContinuation(AxonCheckInManager outer, Continuation continuation) {
        super(continuation);
        this.outer = outer;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit, so label 1 becomes -2147483647.
        this.label |= Integer.MIN_VALUE;
        return this.outer.loginAxon(null, this);
    }
}
