package de.db.dbs.traviolib.api.v1.fcm

import androidx.annotation.Keep
import com.google.firebase.messaging.RemoteMessage

/**
 * Suspending, so implementations run inside a coroutine.
 */
@Keep
interface FcmApi {
    /**
     * Receive FCM messages
     * @param remoteMessage [RemoteMessage] FCM message content
     */
    suspend fun onMessageReceived(remoteMessage: RemoteMessage)
}
