package app.payment2

import api.errors.CallerName
import logging.AppLogger
import app.storage2.JourneyStore

/**
 * Inner coroutine body for
 * [UserProfileRepository.syncUserProfile]. Compares the cached profile id
 * against the current SSO auth id.
 *
 * @return `true` when the cached profile belongs to the current SSO user,
 *   `false` otherwise.
 */
internal suspend fun UserProfileRepository.syncUserProfileCoroutine(): Boolean {
    return try {
        // With no cached profile, cachedId is null.
        val cachedId = (profileStore as JourneyStore).getUserProfile2()?.zalbevikUserId
        val auth = ssoService.getAuth()
        val currentId = auth.zalbevikUserId
        // Two null ids compare equal, so a missing cache and a null SSO id return true.
        cachedId == currentId
    } catch (e: Exception) {
        AppLogger.logger.error(e, "Cannot sync User Profile remote local")
        throw errorFactory.mapCaller(CallerName.SYNC_USR_REM_LOC, e)
    }
}
