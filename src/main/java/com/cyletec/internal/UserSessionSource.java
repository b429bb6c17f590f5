/*
 * Provides the current user's session as TelemetryConfig through a one-shot read, a refresh, a
 * stream of changes and a login check.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

public interface UserSessionSource {
    Single<TelemetryConfig> getCurrentUser();

    Completable refreshUser(boolean z);

    Observable<TelemetryConfig> observeUserState();

    Single<Boolean> isLoggedIn();
}
