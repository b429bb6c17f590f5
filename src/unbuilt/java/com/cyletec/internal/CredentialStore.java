package com.cyletec.internal;

import com.cyletec.model.api.data.JwtRotationResult;

/**
 * Stores device credentials and the vid. The members marked for removal handle the legacy token
 * expiry and JWT rotation results.
 */
public interface CredentialStore {
    of.b_2 saveCredentials(String str, String str2);

    of.b_2 removeCredentials();

    of.b_2 resetSession();

    of.a0_2<Boolean> hasCredentials();

    of.l_2<String> getVid();

    of.a0_2<String> getCredentialsState();

    of.r_2<Boolean> isRegistered();

    of.r_2<Long> getLastRotationTime();

    @Deprecated(forRemoval = true)
    of.b_2 setTokenExpiry(long j);

    @Deprecated(forRemoval = true)
    of.b_2 clearLegacyCredentials();

    @Deprecated(forRemoval = true)
    of.l_2<Long> getLegacyExpiry();

    @Deprecated(forRemoval = true)
    of.b_2 storeRotationResult(JwtRotationResult jwtRotationResult);

    @Deprecated(forRemoval = true)
    of.l_2<JwtRotationResult> getLegacyRotationResult();
}
