package app.scan

import org.koin.core.context.GlobalContext
import org.koin.core.component.KoinComponent
import org.koin.core.Koin
import api.errors.ApiErrorMapper
import app.payment2.InitDeviceCoroutine as PaymentInitDeviceCoroutine
import app.payment2.UpdateDeviceInfoCoroutine
import app.payment2.UserProfileRepository
import app.play.FlowFactory
import app.session.AuthSession
import app.storage2.JourneyStore
import app.ticket.TicketScreens
import timber.log.Timber
import messaging.KoinResolver
import pending.journey.JourneyFlowImpl
import wj.q0_2

class SyncService : KoinComponent, InitService {
    /**
     * Each dependency resolves through KoinResolver on first access. Synchronized mode makes
     * concurrent first callers share one instance.
     */
    val keyValues: Lazy<*> = lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        KoinResolver(this, 11)
    )
    val deviceService: Lazy<*> = lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        KoinResolver(this, 12)
    )
    private val dataSyncLazy: Lazy<*> = lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        KoinResolver(this, 13)
    )
    val errorMapper: Lazy<*> = lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        KoinResolver(this, 14)
    )
    val dataSync: Lazy<*> = lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        KoinResolver(this, 15)
    )
    val stationCache: Lazy<*> = lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        KoinResolver(this, 16)
    )
    val notificationConfig: Lazy<*> = lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        KoinResolver(this, 17)
    )
    val journeyRepo: Lazy<*> = lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        KoinResolver(this, 18)
    )
    val userStore: Lazy<*> = lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        KoinResolver(this, 19)
    )

    val settingsRepo: Lazy<*> = lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        KoinResolver(this, 10)
    )
    override fun getKoin(): Koin = GlobalContext.get()
    /**
     * Starts false; InitDeviceCoroutine sets it true after device init succeeds.
     */
    val syncingState =
        FlowFactory.stateFlowOf(false)
    val syncing = q0_2(syncingState)

    /**
     * Order matters. Read the user id, then init or refresh the device. Device info update and
     * journey sync run only if a stored user profile exists.
     */
    suspend fun initDeviceAndSyncState2() {
        // If the user id cannot be read, the whole init aborts with the mapped error.
        val principal = try {
            val session = userStore.value as AuthSession
            session.userId
        } catch (e: Exception) {
            Timber.e("Cannot init device/user")
            throw (errorMapper.value as
                    ApiErrorMapper).mapThrowable(e)
        }
        try {
            val deviceScope = deviceService.value as UserProfileRepository
            // Without a user id the device is initialised; with one, the existing profile is
            // refreshed instead.
            if (principal == null) {
                TicketScreens.fetchPageOrDefault(
                    deviceScope.getScope(),
                    2,
                    PaymentInitDeviceCoroutine(
                        deviceScope
                    )
                )
            } else {
                deviceScope.refreshProfile()
            }
        } catch (e: Exception) {
            Timber.e("Cannot init device/user")
            throw (errorMapper.value as
                    ApiErrorMapper).mapThrowable(e)
        }
        (settingsRepo.value as
                JourneyStore).getUserProfile2()
            ?: return
        try {
            val deviceScope = deviceService.value as UserProfileRepository
            TicketScreens.fetchPageOrDefault(
                deviceScope.getScope(),
                0,
                UpdateDeviceInfoCoroutine(
                    deviceScope
                )
            )
        } catch (e: Exception) {
            // a failed device update skips the journey sync
            Timber.e(
                ((errorMapper.value as ApiErrorMapper).mapThrowable(e)),
                "initDeviceAndSyncState()"
            )
            return
        }
        // Journey sync failures are only logged, so the method still returns normally.
        try {
            syncJourneyState2()
        } catch (e: Exception) {
            Timber.e(
                ((errorMapper.value as ApiErrorMapper).mapThrowable(e)),
                "initDeviceAndSyncState()"
            )
        }
    }

    /**
     * Cache deletion errors are logged with the mapped message and swallowed, so callers never see
     * them.
     */
    suspend fun syncJourneyState2() {
        try {
            Timber.d("syncJourneyState()")
            (journeyRepo.value as JourneyFlowImpl).deleteCachesIfNeccessary()
        } catch (e: Exception) {
            Timber.w(
                "Init service sync journey state error %s", (errorMapper.value as
                        ApiErrorMapper).mapThrowable(e).toString()
            )
        }
    }
}
