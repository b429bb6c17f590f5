package app.payment2

/**
 * Triggers the claiming of a user using the passed [reference].
 *
 * @param reference the claim reference.
 */
suspend fun UserProfileRepository.claimUserByMail(reference: String) {
    // Uses the device token, not a session JWT; errors propagate unmapped.
    userRemote.claimUserByMail(profileStore.getDeviceToken(), reference)
}
