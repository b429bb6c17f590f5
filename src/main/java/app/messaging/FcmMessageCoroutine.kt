/*
 * Passes each received FCM message straight on to the service's device handler.
 */
package app.messaging

import com.google.firebase.messaging.RemoteMessage
import de.db.dbs.traviolib.api.v1.fcm.FcmIntentService

suspend fun FcmMessageCoroutine(service: FcmIntentService, message: RemoteMessage) {
    service.fcmDeviceService.onMessageReceived(message)
}
