package account;

import de.db.dbs.traviolib.api.v1.model.SsoAuthState;

import net.openid.appauth.AuthorizationException;

import ug.Continuation;

public final class AuthorizationResponseHandler {

    public final Continuation continuation;

    public AuthorizationResponseHandler(ug.j_2 continuation) {
        this.continuation = continuation;
    }

    /**
     * Resumes the waiting coroutine exactly once: with the exception, with a new auth state, or
     * with a failure.
     */
    public void onResponse(jk.s_2 response, AuthorizationException authorizationException) {
        String accessToken;
        String refreshToken;
        Long expirationTime;
        Continuation continuation = this.continuation;
        if (authorizationException != null) {
            continuation.resumeWith(jh.f0_2.o0(authorizationException));
            return;
        }
        if (response != null) {
            accessToken = response.a;
        } else {
            accessToken = null;
        }
        if (response != null) {
            refreshToken = response.d;
        } else {
            refreshToken = null;
        }
        if (response != null) {
            expirationTime = response.b;
        } else {
            expirationTime = null;
        }
        // All three fields are required. A missing refresh token or expiry fails the call even
        // when an access token is present, and so does a null response.
        if (accessToken != null && refreshToken != null && expirationTime != null) {
            km.a_2 logger = km.c_2.a;
            logger.b("Received token response: Access token expiration time = " + response.b);
            SsoAuthState ssoAuthState = new SsoAuthState(accessToken, refreshToken, expirationTime);
            logger.b("Fetched new tokens and stored in shared preferences.");
            continuation.resumeWith(ssoAuthState);
            return;
        }
        continuation.resumeWith(jh.f0_2.o0(new Exception("AuthState invalid or null")));
    }
}
