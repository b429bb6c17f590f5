/*
 * Gathers lazily injected services and runs start-up sync. The access token decides between
 * registering the device and refreshing the profile. Only when a stored user profile exists do a
 * device info update and a journey state sync follow. Failures before the profile check are mapped
 * and rethrown; later ones are only logged. syncingState is a writable flag exposed read-only as
 * syncing.
 */
package app.scan

import api.errors.ApiErrorMapper
import api.errors.ErrorFactory
import app.checkin2.ConstantsHolder
import app.config3.ConfigService
import app.di3.KoinComponent
import app.keyvalue.sync.DeviceService2
import app.log.LogFileSetup
import app.payment2.ProfileSource
import app.payment2.UserProfileRepository
import app.payment2.initDeviceCoroutine
import app.payment2.updateDeviceInfoCoroutine
import app.storage2.JourneyStore
import app.storage2.ProfileStore
import auth.AccessTokenHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.koin.core.component.inject
import pending.journey.JourneyFlow
import retry.ScopeHolder
import retry.executeWithRetry
import timber.log.Timber

class SyncService : KoinComponent, InitService {
    /**
     * Each dependency resolves through Koin on first access. Synchronized mode makes
     * concurrent first callers share one instance.
     */
    val keyValues: Lazy<*> = inject<DeviceService2>(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    val deviceService: Lazy<*> = inject<ProfileSource>(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val dataSyncLazy: Lazy<*> = inject<LogFileSetup>(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    val errorMapper: Lazy<*> = inject<ErrorFactory>(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    val dataSync: Lazy<*> = inject<ScopeHolder>(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    val stationCache: Lazy<*> = inject<ConstantsHolder>(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    val notificationConfig: Lazy<*> = inject<ConfigService>(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    val journeyRepo: Lazy<*> = inject<JourneyFlow>(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    val userStore: Lazy<*> = inject<AccessTokenHolder>(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    val settingsRepo: Lazy<*> = inject<ProfileStore>(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    /**
     * Nothing in this class writes the flag; InitDeviceCoroutine sets it to true after setup
     * returns.
     */
    val syncingState =
        MutableStateFlow(false)
    val syncing = syncingState.asStateFlow()

    /**
     * Steps run in a fixed order. The token lookup picks the setup path, and the profile lookup
     * gates both the update step and the sync step.
     */
    suspend fun initDeviceAndSyncState2() {
        // A failure while reading the token is mapped and rethrown, so the caller receives the
        // ApiErrorMapper result instead of the raw exception.
        val principal = try {
            val session = userStore.value as AccessTokenHolder
            session.accessToken
        } catch (e: Exception) {
            Timber.e("Cannot init device/user")
            throw (errorMapper.value as
                    ApiErrorMapper).mapThrowable(e)
        }
        try {
            val deviceScope = deviceService.value as UserProfileRepository
            // With no token, the device is registered through initDeviceCoroutine, retried in the
            // repository scope. With a token, the profile is refreshed directly, without retry.
            if (principal == null) {
                deviceScope.scope.executeWithRetry { deviceScope.initDeviceCoroutine() }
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
        // Reached only when getUserProfile2 returned non-null; without a profile the method ends
        // after setup.
        try {
            val deviceScope = deviceService.value as UserProfileRepository
            deviceScope.scope.executeWithRetry { deviceScope.updateDeviceInfoCoroutine() }
        } catch (e: Exception) {
            // a failed device update skips the journey sync
            Timber.e(
                ((errorMapper.value as ApiErrorMapper).mapThrowable(e)),
                "initDeviceAndSyncState()"
            )
            return
        }
        // syncJourneyState2 already catches Exceptions from syncState, so this catch only sees
        // ones raised inside that method's own handler.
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
     * Logs failures at warn level and swallows them, so callers continue whether or not the sync
     * succeeded.
     */
    suspend fun syncJourneyState2() {
        try {
            Timber.d("syncJourneyState()")
            // JourneyFlowImpl.deleteCachesIfNeccessary is its syncState
            (journeyRepo.value as JourneyFlow).syncState()
        } catch (e: Exception) {
            Timber.w(
                "Init service sync journey state error %s", (errorMapper.value as
                        ApiErrorMapper).mapThrowable(e).toString()
            )
        }
    }
}
