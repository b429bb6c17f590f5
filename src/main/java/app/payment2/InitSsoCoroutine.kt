package app.payment2

import api.errors.CallerName
import logging.AppLogger
import de.db.dbs.traviolib.api.v1.model.UserProfile

/**
 * Inner coroutine body for
 * [UserProfileRepository.initSso]. Logs in via SSO, passes the flag together
 * with the new session JWT on when one is given, and re-syncs the user profile.
 */
internal suspend fun UserProfileRepository.initSsoCoroutine(updateKeepLoggedIn: Boolean?): UserProfile {
    try {
        val response = ssoService.loginWithSso()
        // A null flag skips the marketing-flag update; the profile is refreshed either way.
        updateKeepLoggedIn?.let { updateMarketingFlag(response.sessionJwt, it) }
        return refreshProfile()
    } catch (e: Exception) {
        AppLogger.logger.error(e, "Error while initializing SSO and syncing user profile")
        // Failures from login, the flag update and the refresh are all mapped as INIT_SSO.
        throw errorFactory.mapCaller(CallerName.INIT_SSO, e)
    }
}
