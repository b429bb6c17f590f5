/*
 * Holds the paused state of SsoAuthenticator.createAuthIntent: the value it resumes with, the step
 * label and a saved authenticator. Resuming it stores the result, sets the label's sign bit and
 * calls createAuthIntent again with itself.
 */
package account;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SessionContinuation extends ContinuationImpl {

    public Object result;

    public int label;

    public final SsoAuthenticator authenticator;

    public SsoAuthenticator savedAuthenticator;

    public SessionContinuation(SsoAuthenticator ssoAuthenticator, Continuation continuation) {
        super(continuation);
        this.authenticator = ssoAuthenticator;
    }

    @Override // ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.authenticator.createAuthIntent(this);
    }
}
