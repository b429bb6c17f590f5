package com.cyletec.internal;

/**
 * Source of the current user's session, read once or observed over time.
 */
public interface UserSessionSource {
    of.a0_2<TelemetryConfig> getCurrentUser();

    of.b_2 refreshUser(boolean z);

    of.r_2<TelemetryConfig> observeUserState();

    of.a0_2<Boolean> isLoggedIn();
}
