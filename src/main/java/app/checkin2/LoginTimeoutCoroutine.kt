/*
 * Runs loginCoroutine under the session's timeout and returns its result cast to String. A timeout
 * or any other exception is logged as a warning and rethrown.
 */
package app.checkin2

import kotlinx.coroutines.withTimeout
import logging.AppLogger

suspend fun loginTimeoutCoroutine(
    session: VibeSessionManager,
    username: String,
): String? {
    AppLogger.logger.debug("[%s] login()", "-unk-")
    try {
        val state = session
        val result = withTimeout(state.getTimeoutMillis()) {
            loginCoroutine(state, username)
        }
        return result as String
    } catch (e: Exception) {
        AppLogger.logger.warn("Login Timeout " + e)
        throw e
    }
}
