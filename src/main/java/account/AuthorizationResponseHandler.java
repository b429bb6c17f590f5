/*
 * One handler wraps one continuation and can serve either configuration discovery or a token
 * request. Every path through each callback resumes that continuation once. AppAuth errors are
 * turned into failure results with ResultKt.createFailure, so the waiting code gets them as thrown
 * exceptions rather than as values.
 */
package account;

import de.db.dbs.traviolib.api.v1.model.SsoAuthState;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.TokenResponse;

import timber.log.Timber;

/**
 * Resumes a waiting coroutine from AppAuth's callbacks: with the discovered service configuration,
 * or with the auth state built from a token response.
 */
public final class AuthorizationResponseHandler
        implements AuthorizationServiceConfiguration.RetrieveConfigurationCallback, AuthorizationService.TokenResponseCallback {

    /**
     * The single continuation that both callbacks resume.
     */
    public final Continuation continuation;

    public AuthorizationResponseHandler(Continuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public void onFetchConfigurationCompleted(AuthorizationServiceConfiguration configuration, AuthorizationException exception) {
        // An exception wins over any configuration passed with it; if both are null, null is
        // resumed as a success value.
        if (exception != null) {
            continuation.resumeWith(ResultKt.createFailure(exception));
        } else {
            continuation.resumeWith(configuration);
        }
    }

    @Override
    public void onTokenRequestCompleted(TokenResponse response, AuthorizationException exception) {
        onResponse(response, exception);
    }

    public void onResponse(TokenResponse response, AuthorizationException authorizationException) {
        String accessToken;
        String refreshToken;
        Long expirationTime;
        Continuation continuation = this.continuation;
        // The exception is checked first, so a response that arrives with an exception is ignored.
        if (authorizationException != null) {
            continuation.resumeWith(ResultKt.createFailure(authorizationException));
            return;
        }
        // Each field is read behind its own null check, so a null response leaves all three null
        // and ends in the failure at the bottom.
        if (response != null) {
            accessToken = response.accessToken;
        } else {
            accessToken = null;
        }
        if (response != null) {
            refreshToken = response.refreshToken;
        } else {
            refreshToken = null;
        }
        if (response != null) {
            expirationTime = response.accessTokenExpirationTime;
        } else {
            expirationTime = null;
        }
        // All three values must be present. For example, a response with an access token and an
        // expiry time but no refresh token resumes with the "AuthState invalid or null" failure.
        if (accessToken != null && refreshToken != null && expirationTime != null) {
            Timber.d("Received token response: Access token expiration time = " + response.accessTokenExpirationTime);
            SsoAuthState ssoAuthState = new SsoAuthState(accessToken, refreshToken, expirationTime);
            Timber.d("Fetched new tokens and stored in shared preferences.");
            continuation.resumeWith(ssoAuthState);
            return;
        }
        // This also covers a null response with no exception.
        continuation.resumeWith(ResultKt.createFailure(new Exception("AuthState invalid or null")));
    }
}
