/*
 * Declares the session contract in RxJava types: clearing, logging out and refreshing return
 * Completables; user checks, tokens, user data and login status return Singles; getVid is a Maybe
 * that can complete empty; observeLoginState streams Boolean login states.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;
import com.cyletec.model.api.data.UserCheckResult;

public interface AuthSession {
    Completable clearSession();

    Completable clearToken(String requiredValue);

    Single<UserCheckResult> checkUser(String requiredValue);

    Single<String> getAccessToken();

    Single<String> getTokenForDuration(String requiredValue, long durationMs);

    Single<String> getTokenForScope(String requiredValue, String optionalValue);

    Single<String> getUserData(String requiredValue);

    Maybe<String> getVid();

    Single<Boolean> isLoggedIn();

    Completable logout();

    Completable refreshSession();

    Flowable<Boolean> observeLoginState();
}
