package de.db.dbs.traviolib.api.v1.fcm

import androidx.annotation.Keep
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.messaging.FcmMessageCoroutine
import app.messaging.FcmTokenCoroutine
import messaging.PushMessageService
import org.koin.core.Koin
import app.di3.KoinComponent
import app.di3.KoinContext

/**
 * Firebase messaging service that hands received messages and new tokens on in the background
 */
@Keep
class FcmIntentService : FirebaseMessagingService(), KoinComponent {

    val fcmDeviceService: PushMessageService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<PushMessageService>()
    }

    /**
     * The device service is one of the library's singletons, so it is resolved from the library's
     * Koin application; that throws if ZalbevikLib was not initialised before the service is called.
     */
    override fun getKoin(): Koin = KoinContext.koin

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // The callback returns at once. The launched work is never awaited and is not tied to the
        // service lifecycle.
        GlobalScope.launch {
            FcmMessageCoroutine(this@FcmIntentService, remoteMessage)
        }
    }

    override fun onNewToken(token: String) {
        GlobalScope.launch {
            FcmTokenCoroutine(this@FcmIntentService, token)
        }
    }
}
