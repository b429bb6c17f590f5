/*
 * Builds a user profile from the remote claiming verification. The zalbevik user id comes from the
 * locally stored session JWTs.
 */
package app.payment2

import de.db.dbs.traviolib.api.v1.model.UserProfile

/**
 * Callers pass the session JWT as userId. zalbevikUserId is null when no session JWTs are stored.
 */
internal suspend fun UserProfileRepository.fetchUserProfileRemote(userId: String): UserProfile {
        // The stored device token is sent with the caller's id; a failing call propagates because
        // nothing here catches it.
        val outDto = userRemote.verifyClaiming(
            profileStore.getDeviceToken(),
            userId,
        )
        val jwts = profileStore.getSessionJwts()

        // Only these fields are filled; phone number, birth date, gender and zip code are left to
        // the constructor's defaults.
        return UserProfile(
            zalbevikUserId = jwts?.zalbevikUserId,
            email = outDto.email,
            firstName = outDto.firstName,
            lastName = outDto.lastName,
            acceptedAgb = outDto.acceptedAgb,
            acceptedPrivacyPolicy = outDto.acceptedPrivacyPolicy,
            acceptedMarketingMail = outDto.acceptedMarketingMail,
            marketingMailState = outDto.marketingMailState,
            validPaymentDetails = outDto.validPaymentDetails,
        )
    }
