/*
 * Holds the paused state of SsoAuthenticator.refreshAuthState: the value it resumes with, a saved
 * flag, a saved authenticator and auth state, and a step label. Resuming it stores the result,
 * marks the label and calls refreshAuthState again with itself.
 */
package account;

import de.db.dbs.traviolib.api.v1.model.SsoAuthState;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AuthStateContinuation extends ContinuationImpl {

    public Object result;

    public boolean savedFlag;

    public int label;

    public final SsoAuthenticator authenticator;

    public SsoAuthenticator savedAuthenticator;

    public SsoAuthState savedAuthState;

    public AuthStateContinuation(SsoAuthenticator ssoAuthenticator, Continuation continuation) {
        super(continuation);
        this.authenticator = ssoAuthenticator;
    }

    @Override // ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit while the lower bits of label keep the step reached, so
        // refreshAuthState sees a resumed call rather than a fresh one.
        this.label |= Integer.MIN_VALUE;
        // Passes false for the flag argument and returns exactly what refreshAuthState returns.
        return this.authenticator.refreshAuthState(false, this);
    }
}
