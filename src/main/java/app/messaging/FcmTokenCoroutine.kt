/*
 * Sends a new FCM token through the service; any exception is logged and swallowed, never
 * rethrown.
 */
package app.messaging

import logging.AppLogger
import de.db.dbs.traviolib.api.v1.fcm.FcmIntentService

suspend fun FcmTokenCoroutine(service: FcmIntentService, token: String) {
    try {
        service.fcmDeviceService.sendToken2(token)
    } catch (e: Exception) {
        AppLogger.instance.error(e, "Can not send FCM token")
    }
}
