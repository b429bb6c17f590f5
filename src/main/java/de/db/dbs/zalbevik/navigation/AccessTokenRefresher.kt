/*
 * Asks the lazily created SSO authenticator to refresh its auth state; any exception is logged at
 * debug level and swallowed, so callers never see it.
 */
package de.db.dbs.zalbevik.navigation

import account.SsoAuthenticator
import logging.AppLogger

class AccessTokenRefresher(private val tokenHolder: Lazy<SsoAuthenticator>) {
    suspend fun refresh() {
        try {
            tokenHolder.value.refreshAuthState(false)
        } catch (e: Exception) {
            AppLogger.instance.d("SSO refresh access token failed: ${e.message}")
        }
    }
}
