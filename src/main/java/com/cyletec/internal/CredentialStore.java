/*
 * A reactive contract for keeping credentials and session state: save, remove, reset, presence and
 * state checks, plus the vid, registration and last-rotation streams. The members marked
 * forRemoval cover legacy token expiry and JWT rotation results.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import com.cyletec.model.api.data.JwtRotationResult;

public interface CredentialStore {
    Completable saveCredentials(String str, String str2);

    Completable removeCredentials();

    Completable resetSession();

    Single<Boolean> hasCredentials();

    Maybe<String> getVid();

    Single<String> getCredentialsState();

    Observable<Boolean> isRegistered();

    Observable<Long> getLastRotationTime();

    /**
     * forRemoval makes the compiler warn at every call site, so callers should move to the
     * non-deprecated members.
     */
    @Deprecated(forRemoval = true)
    Completable setTokenExpiry(long j);

    @Deprecated(forRemoval = true)
    Completable clearLegacyCredentials();

    @Deprecated(forRemoval = true)
    Maybe<Long> getLegacyExpiry();

    @Deprecated(forRemoval = true)
    Completable storeRotationResult(JwtRotationResult jwtRotationResult);

    @Deprecated(forRemoval = true)
    Maybe<JwtRotationResult> getLegacyRotationResult();
}
