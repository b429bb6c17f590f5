/*
 * Exposes session, device, journey and sync-worker state from the injected ProfileStore, plus a
 * few suspend actions that call the auth, device, Vibe session and journey services. Every
 * dependency is resolved lazily through Koin, so nothing is pulled from the container until a
 * property or method first touches it. The read-only properties read the store again on every
 * access instead of caching. The var properties write straight back to it. Setting isGeofenceOn
 * toggles the Toggle and then replays the last known location to refresh nearby stations.
 */
package de.db.dbs.traviolib.api.v1.internalapi

import app.scan.SyncService

import androidx.annotation.Keep
import auth.AuthService
import app.checkin2.VibeSessionManager
import com.cyletec.vibe.VibeSdk
import com.squareup.moshi.Moshi
import datetime.DateTimeUtils
import de.db.dbs.traviolib.internal.remote.checkinout.CheckOutCondition
import de.db.dbs.traviolib.internal.remote.device.dto.AuthDto
import de.db.dbs.traviolib.internal.remote.journey.JourneyRepository
import app.keyvalue.sync.DeviceService2
import location.StationLocator
import location.StationService
import location.Toggle
import logging.AppLogger
import app.di3.KoinComponent
import org.koin.core.component.inject
import app.scan.InitService
import app.storage2.ProfileStore
import java.time.OffsetDateTime
import java.util.UUID

@Keep
class DebugApi internal constructor() : KoinComponent {
    /**
     * Each inject returns a Lazy, and the getters below read its value, so resolution happens on
     * first use rather than at construction.
     */
    private val authServiceLazy = inject<AuthService>()
    private val initServiceLazy = inject<InitService>()
    private val zalbevikLibSharedPreferencesLazy = inject<ProfileStore>()
    private val geofenceServiceLazy = inject<Toggle>()
    private val stationServiceLazy = inject<StationService>()
    private val axonWrapperLazy = inject<VibeSessionManager>()
    private val moshiLazy = inject<Moshi>()
    private val deviceServiceLazy = inject<DeviceService2>()
    private val journeyRepositoryLazy = inject<JourneyRepository>()
    private val authService
        get() = authServiceLazy.value
    private val initService
        get() = initServiceLazy.value
    private val zalbevikLibSharedPreferences
        get() = zalbevikLibSharedPreferencesLazy.value
    private val geofenceService
        get() = geofenceServiceLazy.value
    private val stationService
        get() = stationServiceLazy.value
    private val axonWrapper
        get() = axonWrapperLazy.value
    private val moshi
        get() = moshiLazy.value
    private val deviceService
        get() = deviceServiceLazy.value
    private val journeyRepository
        get() = journeyRepositoryLazy.value
    /**
     * Null whenever no session JWTs are stored; userId and deviceId follow the same rule.
     */
    val sessionToken get() = zalbevikLibSharedPreferences.getSessionJwts()?.sessionJwt
    val userId get() = zalbevikLibSharedPreferences.getSessionJwts()?.zalbevikUserId
    /**
     * With no stored session this falls back to DateTimeUtils.defaultDateTime(), so callers always
     * get a non-null time.
     */
    val sessionTokenExpires: OffsetDateTime get() = zalbevikLibSharedPreferences.getSessionJwts()?.sessionJwtExp ?: DateTimeUtils.defaultDateTime()
    /**
     * Null when no pending checkout is stored; otherwise its correlation id paired with its
     * condition.
     */
    val pendingCheckOut: Pair<UUID, CheckOutCondition>? get() = zalbevikLibSharedPreferences.getPendingCheckout()?.let { Pair(it.correlationId, it.checkOutCondition) }
    val deviceId get() = zalbevikLibSharedPreferences.getSessionJwts()?.zalbevikDeviceId
    val deviceToken get() = zalbevikLibSharedPreferences.getDeviceToken()
    val axonVersion: String get() = VibeSdk.getVersion()
    /**
     * The default argument makes a missing key read as an empty string.
     */
    val axonVid get() = zalbevikLibSharedPreferences.getPreferences().getString("AXON_VID", "")
    var isGeofenceOn: Boolean
        get() {
            return geofenceService.isEnabled()
        }
        set(value) {
            val geofenceService = geofenceService
            geofenceService.setEnabled(value)
            // Reload the stations around the last known location, if there is one
            val stationService = stationService as StationLocator
            // When there is no current location, only the toggle changes and no stations are
            // reloaded.
            stationService.currentLocation?.let {
                AppLogger.i("refreshStationsOnCurrentLocation()")
                stationService.onLocationResult2(it)
            }
        }
    /**
     * A missing (null) or empty stored string yields defaultDateTime(). Only a non-empty value is
     * parsed, so an unset worker reads as the default time.
     */
    val zalreFenWorkerLastRun
        get() =
            zalbevikLibSharedPreferences.getPreferences().getString("JOURNEY_SYNC_WORKER_LAST_RUN", "")?.let {
                if (it.isNotEmpty()) {
                    DateTimeUtils.parseDateTime(it)
                } else {
                    DateTimeUtils.defaultDateTime()
                }
            } ?: DateTimeUtils.defaultDateTime()
    /**
     * Follows the same null-or-empty-to-default rule as the last-run time above.
     */
    val zalreFenWorkerLastErrorDate
        get() =
            zalbevikLibSharedPreferences.getPreferences().getString("JOURNEY_SYNC_WORKER_LAST_ERROR_DATE", "")?.let {
                if (it.isNotEmpty()) {
                    DateTimeUtils.parseDateTime(it)
                } else {
                    DateTimeUtils.defaultDateTime()
                }
            } ?: DateTimeUtils.defaultDateTime()
    /**
     * Reads as 0 when the count has never been stored.
     */
    val zalreFenWorkerErrorCount get() = zalbevikLibSharedPreferences.getPreferences().getInt("JOURNEY_SYNC_WORKER_ERROR_COUNT", 0)
    val axonCorrelationId get() = zalbevikLibSharedPreferences.getPendingJourney2()?.correlationId
    /**
     * Writes go directly to the store, so the next get returns the value just set.
     */
    var axonEventState
        get() = zalbevikLibSharedPreferences.getAxonEventState()
        set(value) {
            zalbevikLibSharedPreferences.setAxonEventState(value)
        }
    val axonEventStateTime
        get() = zalbevikLibSharedPreferences.getAxonEventStateTime()
    /**
     * Null when no shiftable BeOut is stored.
     */
    val axonBeOutTimeout
        get() = zalbevikLibSharedPreferences.getShiftableBeOut()?.checkOutTime
    var journey
        get() = zalbevikLibSharedPreferences.getPendingJourney2()
        set(value) {
            zalbevikLibSharedPreferences.setPendingJourney2(value)
        }
    @Suppress("unused")
    var beOut
        get() = zalbevikLibSharedPreferences.getShiftableBeOut()
        set(value) {
            zalbevikLibSharedPreferences.setShiftableBeOut(value)
        }
    /**
     * The bound InitService must be a SyncService for this cast to succeed.
     */
    val isInitServiceInitialized
        get() = (initService as SyncService).syncing

    internal fun moshi() = moshi

    /**
     * Overwrites the stored JWTs that sessionToken, userId, deviceId and sessionTokenExpires read
     * from.
     */
    internal fun writeSessionJwtToSharedPreferences(authDto: AuthDto) {
        zalbevikLibSharedPreferences.setSessionJwts(authDto)
    }

    suspend fun syncKeyValuesBackground() {
        deviceService.syncKeyValues()
    }

    @Suppress("unused")
    suspend fun axonLogOut() {
        axonWrapper.registerObservers()
    }

    @Suppress("unused")
    suspend fun axonCheckOut() {
        axonWrapper.checkIn(zalbevikLibSharedPreferences.getPendingJourney2()?.correlationId)
    }

    @Suppress("unused")
    suspend fun backendCheckOut(correlationId: UUID) {
        // A valid session JWT is fetched first because the repository checkout call takes it as an
        // argument, with the CLEAN_UP condition.
        val jwt = authService.getValidSessionJwt()
        journeyRepository.checkOut(correlationId, CheckOutCondition.CLEAN_UP, jwt)
    }

    suspend fun updateSessionJwt() {
        // Called only for its effect; the returned value is discarded.
        authService.getAuth()
    }
}
