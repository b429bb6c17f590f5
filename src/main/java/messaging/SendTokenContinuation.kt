/*
 * Runs sendToken2 for one token and logs any Exception it throws, so a failure after all retries
 * never reaches the launching coroutine.
 */
package messaging

import kotlinx.coroutines.CoroutineScope
import logging.AppLogger

class SendTokenContinuation(
    private val service: PushMessageService,
    private val token: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            service.sendToken2(token)
        } catch (e: Exception) {
            AppLogger.log.error(e, "Can not send FCM token")
        }
    }
}
