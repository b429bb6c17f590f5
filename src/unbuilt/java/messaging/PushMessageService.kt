package messaging

import com.cyletec.internal.qp
import com.google.firebase.messaging.RemoteMessage
import app.ticket.AppContainer
import de.db.dbs.traviolib.api.v1.fcm.FcmApi
import app.di3.KoinComponent as SdkKoinComponent
import injection.KoinResolverFactory
import pending.journey.JourneyFlowImpl
import pending.journey.JourneyFlow
import logging.AppLogger
import app.log.LogFileSetup
import org.koin.core.Koin
import retry.CoroutineHandler
import retry.RetryExecutor

/**
 * FCM entry point. All dependencies are resolved lazily from the SDK Koin container.
 */
class PushMessageService : PushMessaging, FcmApi, SdkKoinComponent {

    /**
     * Indices 28 and 29 go through KoinResolverFactory, not KoinResolver, so they need not match
     * KoinResolver's table.
     */
    val pendingZalreFen = lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        KoinResolverFactory(this, 28)
    )

    val notificationHandler = lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        KoinResolverFactory(this, 29)
    )

    /**
     * SYNCHRONIZED means Koin is queried once, on the first value access, under a lock. Concurrent
     * callers then share the same instance.
     */
    val apiConfig = lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        KoinResolver(this, 0)
    )

    val retryHelper = lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        KoinResolver(this, 1)
    )

    val settings = lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        KoinResolver(this, 2)
    )

    val messagingProvider = lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        KoinResolver(this, 3)
    )

    val tokenRepository = lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        KoinResolver(this, 4)
    )

    val remoteRepo = lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        KoinResolver(this, 5)
    )

    init {
        AppLogger.log.debug("new()")
    }

    /**
     * Returns before the token is available. The result is delivered to the completion listener.
     */
    fun fetchToken() {
        val value = messagingProvider.value as LocationService
        val callback = qp(this, 28)
        val messaging = value.firebaseMessaging
        messaging.token.addOnCompleteListener(callback)
    }

    suspend fun sendToken2(token: String) {
        AppLogger.log.debug("sendToken()")
        // The CoroutineHandler binding must also be a RetryExecutor, or this cast throws before
        // any retry.
        val retryHelper = retryHelper.value as CoroutineHandler
        (retryHelper as RetryExecutor).executeWithDefaultRetry(5, 10L, FetchTokenContinuation(this, token))
    }

    /**
     * Every lazy field resolves against this container.
     */
    override fun getKoin(): Koin {
        return AppContainer.sdkKoin()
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
        // Only these two events trigger a sync. A missing event is null and matches neither.
        if ("BE_OUT" == event || "INACTIVITY" == event) {
            logger.debug("Get Notification with event %s.", event)
            logger.debug("Get Notification with Data %s.", data.toString())
            // A failed sync, including a failed cast to JourneyFlowImpl, only logs a warning
            // without the exception and is not rethrown.
            try {
                val pendingZalreFen = pendingZalreFen.value as JourneyFlow
                (pendingZalreFen as JourneyFlowImpl).syncPendingJourney()
            } catch (e: Exception) {
                AppLogger.log.warn("Can not sync Pending Journey")
            }
        }
    }
}
