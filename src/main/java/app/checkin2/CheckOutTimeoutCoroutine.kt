/*
 * Runs checkOutCoroutine under the session's timeout, which cancels the wait if the SDK has not
 * answered in time. Any exception, including the timeout, is logged and rethrown unchanged.
 */
package app.checkin2

import kotlinx.coroutines.withTimeout
import logging.AppLogger
import java.util.UUID

suspend fun checkOutTimeoutCoroutine(
    session: VibeSessionManager,
    m: Long,
    correlationId: UUID?,
) {
    try {
        val state = session
        AppLogger.logger.debug("[%s] checkOut()", "-unk-")
        withTimeout(state.getTimeoutMillis()) {
            checkOutCoroutine(state, m, correlationId)
        }
    } catch (e: Exception) {
        AppLogger.logger.warn("checkOut Timeout " + e)
        throw e
    }
}
