/*
 * Holds the paused state of SsoAuthenticator.handleAuthResponse: the value it resumes with, the
 * step label and a saved authenticator. Resuming it stores the result, sets the label's sign bit
 * and calls handleAuthResponse again with null and itself.
 */
package account;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TokenRefreshContinuation extends ContinuationImpl {

    public Object result;

    public int label;

    public final SsoAuthenticator authenticator;

    public SsoAuthenticator savedAuthenticator;

    public TokenRefreshContinuation(SsoAuthenticator ssoAuthenticator, Continuation continuation) {
        super(continuation);
        this.authenticator = ssoAuthenticator;
    }

    @Override // ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.authenticator.handleAuthResponse(null, this);
    }
}
