package account;

import ug.Continuation;

import wg.ContinuationImpl;

public final class TokenRefreshContinuation extends ContinuationImpl {

    public Object result;

    public int label;

    public final SsoAuthenticator authenticator;

    public SsoAuthenticator savedAuthenticator;

    public TokenRefreshContinuation(SsoAuthenticator ssoAuthenticator, Continuation continuation) {
        super(continuation);
        this.authenticator = ssoAuthenticator;
    }

    @Override // wg.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this call as a resume before it re-enters handleAuthResponse
        // with this object, passing null first.
        this.label |= Integer.MIN_VALUE;
        return this.authenticator.handleAuthResponse(null, this);
    }
}
