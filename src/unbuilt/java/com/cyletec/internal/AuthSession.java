package com.cyletec.internal;

import com.cyletec.model.api.data.UserCheckResult;

/**
 * Every operation returns a reactive wrapper rather than a value, so results and failures arrive
 * only through the returned object.
 */
public interface AuthSession {
    of.b_2 clearSession();

    of.b_2 clearToken(String requiredValue);

    of.a0_2<UserCheckResult> checkUser(String requiredValue);

    of.a0_2<String> getAccessToken();

    of.a0_2<String> getTokenForDuration(String requiredValue, long durationMs);

    of.a0_2<String> getTokenForScope(String requiredValue, String optionalValue);

    of.a0_2<String> getUserData(String requiredValue);

    of.l_2<String> getVid();

    of.a0_2<Boolean> isLoggedIn();

    of.b_2 logout();

    of.b_2 refreshSession();

    of.h_2<Boolean> observeLoginState();
}
