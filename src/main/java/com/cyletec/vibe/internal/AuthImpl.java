/*
 * Adapts the Auth interface onto an AuthSession: every method takes one reactive source from the
 * session and passes it, with the caller's callbacks, to an RxCallbacks helper, so results and
 * failures reach those callbacks instead of being returned. The class keeps no state beyond the
 * session, so its methods need no particular call order.
 */
package com.cyletec.vibe.internal;

import com.cyletec.internal.AuthSession;
import com.cyletec.internal.RxCallbacks;
import com.cyletec.model.api.VibeApiCallback;
import com.cyletec.model.api.VibeApiCompletableCallback;
import com.cyletec.model.api.VibeApiErrorCallback;
import com.cyletec.model.api.VibeApiSingleCallback;
import com.cyletec.model.api.data.UserCheckResult;
import com.cyletec.vibe.Auth;

import io.reactivex.rxjava3.core.Single;

class AuthImpl implements Auth {
    /**
     * Supplied once at construction and used by every method; no method replaces it.
     */
    private final AuthSession service;

    public AuthImpl(AuthSession service) {
        this.service = service;
    }

    @Override
    public void anonymousLogin(VibeApiSingleCallback<String> callback, VibeApiErrorCallback errorCallback) {
        RxCallbacks.subscribeSingleWithError(service.getAccessToken(), callback, errorCallback);
    }

    @Override
    public void checkIsRegistered(VibeApiSingleCallback<Boolean> callback) {
        // The error callback is passed as null here, so this method takes no error callback from
        // its caller.
        RxCallbacks.subscribeSingleWithError(service.isLoggedIn(), callback, null);
    }

    @Override
    public void checkUser(String email, VibeApiSingleCallback<UserCheckResult> callback, VibeApiErrorCallback errorCallback) {
        RxCallbacks.subscribeSingleWithError(service.checkUser(email), callback, errorCallback);
    }

    @Override
    public void deleteAccount(VibeApiCompletableCallback callback, VibeApiErrorCallback errorCallback) {
        RxCallbacks.subscribeCompletable(service.refreshSession(), callback, errorCallback);
    }

    @Override
    public void fetchVid(VibeApiSingleCallback<String> callback, VibeApiErrorCallback errorCallback) {
        // switchIfEmpty turns an empty result into a failure: when getVid completes with no value,
        // an IllegalStateException "Not registered" goes to errorCallback instead of a success.
        RxCallbacks.subscribeSingleWithError(service.getVid().switchIfEmpty(Single.error(new IllegalStateException("Not registered"))), callback, errorCallback);
    }

    @Override
    @Deprecated(forRemoval = true)
    public void login(String magicToken, long validity, VibeApiCallback<String> callback) {
        // This older overload takes one combined VibeApiCallback and uses subscribeSingle, which
        // has no separate error callback parameter.
        RxCallbacks.subscribeSingle(service.getTokenForDuration(magicToken, validity), callback);
    }

    @Override
    public void login(String magicToken, VibeApiSingleCallback<String> callback, VibeApiErrorCallback errorCallback) {
        RxCallbacks.subscribeSingleWithError(service.getUserData(magicToken), callback, errorCallback);
    }

    @Override
    public void logout(VibeApiCompletableCallback callback, VibeApiErrorCallback errorCallback) {
        RxCallbacks.subscribeCompletable(service.logout(), callback, errorCallback);
    }

    @Override
    public void requestSmsVerificationCode(String mobileNumber, VibeApiCompletableCallback callback, VibeApiErrorCallback errorCallback) {
        RxCallbacks.subscribeCompletable(service.clearToken(mobileNumber), callback, errorCallback);
    }

    @Override
    public void verifySmsVerificationCode(String mobileNumber, String smsVerificationCode, VibeApiSingleCallback<String> callback, VibeApiErrorCallback errorCallback) {
        // Both the mobile number and the code are given to getTokenForScope, and the resulting
        // token string is delivered to callback.
        RxCallbacks.subscribeSingleWithError(service.getTokenForScope(mobileNumber, smsVerificationCode), callback, errorCallback);
    }
}
