/*
 * Receives Firebase Cloud Messaging callbacks and pushes the device's FCM token to the backend.
 * fetchToken asks Firebase for the token and launches a coroutine in the ScopeHolder's state
 * scope. That coroutine runs SendTokenContinuation, which calls sendToken2, which retries
 * FetchTokenContinuation; the continuation reads apiConfig, tokenRepository and remoteRepo from
 * this service. Incoming messages whose event is BE_OUT or INACTIVITY trigger a pending-journey
 * sync.
 */
package messaging

import app.config3.ConfigService
import app.di3.KoinComponent
import app.di4.ApiProducer
import app.log.LogFileSetup
import auth.AuthService
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import de.db.dbs.traviolib.api.v1.fcm.FcmApi
import kotlinx.coroutines.launch
import logging.AppLogger
import org.koin.core.component.inject
import pending.journey.JourneyFlow
import retry.CoroutineHandler
import retry.executeWithRetry
import retry.ScopeHolder

/**
 * FCM entry point. All dependencies are resolved lazily from the library's Koin container.
 */
class PushMessageService : MessagingApi, FcmApi, KoinComponent {

    /**
     * Each inject delegate resolves its type on the first access to value, and SYNCHRONIZED lets
     * only one thread run that resolution.
     */
    val pendingZalreFen = inject<JourneyFlow>(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    val notificationHandler = inject<LogFileSetup>(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    internal val apiConfig = inject<ApiProducer>(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    val retryHelper = inject<CoroutineHandler>(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    val settings = inject<ScopeHolder>(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    val tokenRepository = inject<AuthService>(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    val remoteRepo = inject<ConfigService>(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    init {
        AppLogger.log.debug("new()")
    }

    /**
     * Nothing is sent when the Firebase task fails or yields a null token; a failure is only
     * logged with its exception.
     */
    override fun fetchToken() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val token = task.result
                if (token != null) {
                    AppLogger.logger.info("Send new Firebase Token to backend")
                    // launch returns at once, so fetchToken finishes before the token reaches the
                    // backend; any error ends in SendTokenContinuation's log.
                    settings.value.state.launch { SendTokenContinuation(this@PushMessageService, token).invoke(this) }
                }
            } else {
                AppLogger.logger.error(task.exception, "Firebase: getInstanceId failed: %s", task.exception?.message)
            }
        }
    }

    suspend fun sendToken2(token: String) {
        AppLogger.log.debug("sendToken()")
        // Up to 5 tries, 10 seconds apart; the last error is thrown mapped.
        retryHelper.value.executeWithRetry(5, 10L) { FetchTokenContinuation(this, token).invoke() }
    }

    override suspend fun onMessageReceived(message: RemoteMessage) {
        val logger = AppLogger.log
        logger.debug("Get Notification.")
        val notificationHandler = notificationHandler.value as LogFileSetup
        message.data
        // Throws when no handler is registered
        notificationHandler.javaClass
        val data = message.data
        val event = data["event"]
        // With the literal first, a missing event key gives null and matches neither comparison
        // without a separate null check; every other event is ignored.
        if ("BE_OUT" == event || "INACTIVITY" == event) {
            logger.debug("Get Notification with event %s.", event)
            logger.debug("Get Notification with Data %s.", data.toString())
            // A failed sync only logs a warning without the exception and is not rethrown.
            try {
                pendingZalreFen.value.syncState()
            } catch (e: Exception) {
                AppLogger.log.warn("Can not sync Pending Journey")
            }
        }
    }
}
