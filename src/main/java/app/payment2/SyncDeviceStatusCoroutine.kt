package app.payment2

import app.storage2.JourneyStore

/**
 * Inner coroutine body for
 * [UserProfileRepository.syncDeviceStatus]. Calls
 * `userRemote.claimUserByPhone` with the cached device token.
 */
internal suspend fun UserProfileRepository.syncDeviceStatusCoroutine() {
    // Failures here are neither logged nor mapped; they reach the caller as thrown.
    userRemote.claimUserByPhone((profileStore as JourneyStore).getDeviceToken())
}
