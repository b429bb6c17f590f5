/*
 * Runs logoutCoroutine under a timeout of timeoutMillis. Any exception, including the timeout
 * cancellation, is logged and rethrown unchanged.
 */
package app.checkin2

import kotlinx.coroutines.withTimeout
import logging.AppLogger

/**
 * Logs out, giving up once [VibeSessionManager.timeoutMillis] has passed.
 */
suspend fun VibeSessionManager.logoutWithTimeout() {
    AppLogger.debug("[%s] logout()", "-unk-")
    try {
        withTimeout(timeoutMillis) {
            logoutCoroutine(this@logoutWithTimeout)
        }
    } catch (ex: Exception) {
        AppLogger.error("logout Timeout $ex")
        throw ex
    }
}
