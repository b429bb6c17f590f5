/*
 * Verifies the phone number remotely using the stored device token, returning only its claim
 * status.
 */
package app.payment2

internal suspend fun UserProfileRepository.fetchClaimStatus(userId: String) =
        userRemote.verifyPhoneNumber(
            profileStore.getDeviceToken(),
            userId,
        ).claimStatus
