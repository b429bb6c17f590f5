/*
 * Holds the suspended state of a ZalbevikLibImpl.refreshAccessToken call between suspension
 * points. The public fields keep intermediate values, and label keeps the step reached. When
 * resumed, invokeSuspend stores the incoming result and calls refreshAccessToken again with this
 * same continuation. An ErrorCodesException from that call is rethrown unchecked.
 */
package de.db.dbs.traviolib;

import de.db.dbs.traviolib.api.v1.error.ErrorCodesException;

import auth.AccessTokenHolder;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspension state of ZalbevikLibImpl.refreshAccessToken.
public final class RefreshAccessTokenContinuation extends ContinuationImpl {
    public Object authState;
    public int label;
    public Object response;
    public AccessTokenHolder session;
    public Object storedToken;
    public Object result;
    public final ZalbevikLib.ZalbevikLibImpl this$0;

    public RefreshAccessTokenContinuation(ZalbevikLib.ZalbevikLibImpl zalbevikLibImpl, Continuation continuation) {
        super(continuation);
        this.this$0 = zalbevikLibImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE sets only the sign bit, so the step number in the low bits
        // stays intact.
        this.label |= Integer.MIN_VALUE;
        try {
            // Null goes in as the first argument, so this continuation is what carries the call's
            // state.
            return this.this$0.refreshAccessToken(null, this);
        } catch (ErrorCodesException e) {
            // A continuation passes its failure on unchecked, as compiled coroutine code does.
            throw RefreshAccessTokenContinuation.<RuntimeException>rethrow(e);
        }
    }

    /**
     * The cast to the type variable T is erased, so the checked exception is thrown as it is
     * without a throws clause. Returning T lets the caller write throw, which ends the catch block
     * for flow analysis.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
