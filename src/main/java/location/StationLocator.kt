/*
 * Tracks the device's position and keeps the known stations ordered by distance from it,
 * publishing the results through state flows. Construction launches two coroutines on the injected
 * scope. The first copies every list from nearbyStationsFlow into stationsInRange. The second runs
 * WaitForLocation. Each non-null fix passed to onLocationResult2 is stored, handed to the
 * LocationFunction, and re-sorts the cached stations into nearestStationFlow and
 * stationsInRangeFlow. The two request methods query a station service with retries, and
 * requestStationsInRange2 also reports its progress through updateStateFlow.
 */
package location

import android.location.Location
import com.google.android.gms.location.FusedLocationProviderClient
import app.config3.ConfigService
import de.db.dbs.traviolib.api.v1.HttpStatusCode
import de.db.dbs.traviolib.api.v1.model.LastLocationUpdateState
import api.errors.CallerName
import api.errors.ErrorFactory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.koin.core.Koin
import app.di3.KoinComponent
import org.koin.core.component.inject
import app.di3.KoinContext
import org.koin.core.qualifier.named
import retrofit2.HttpException
import retry.RetryExecutor
import retry.ScopeHolder
import retry.executeWithRetry
import de.db.dbs.traviolib.api.v1.model.Station
import timber.log.Timber
import java.util.concurrent.atomic.AtomicBoolean

class StationLocator : StationService, KoinComponent {
    private val errorReporter: Lazy<ErrorFactory> = inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    val mockLocationSettingLazy: Lazy<MockLocationSetting> = inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    /**
     * Declared as Any, but it always holds a LocationFunction, so onLocationResult2 has to cast it
     * back before calling offer.
     */
    val locationProviderLazy: Lazy<Any> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { LocationFunction() }
    private val requestClient: Lazy<RetryExecutor> = inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    val settingsLazy: Lazy<ConfigService> = inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    // The qualifier is resolved once, when the locator is created.
    val zalbevikStations: Lazy<stations.StationService> = inject(
        named(settingsLazy.value.config.stationSource.name),
        LazyThreadSafetyMode.SYNCHRONIZED
    )
    val risStations: Lazy<stations.StationService> = inject(named("RIS_STATIONS"), LazyThreadSafetyMode.SYNCHRONIZED)
    private val coroutineScopeLazy: Lazy<ScopeHolder> = inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    val locationService: Lazy<LocationHandler> = inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    /**
     * Each mutable flow is paired with a read-only StateFlow alias that refers to the same
     * instance, so readers see every emission.
     */
    val stationsInRangeFlow = MutableStateFlow<List<Station>>(emptyList())
    val stationsInRangeFlowAlias: StateFlow<List<Station>> = stationsInRangeFlow
    val nearbyStationsFlow = MutableStateFlow<List<Station>>(emptyList())
    val nearbyStationsFlowAlias: StateFlow<List<Station>> = nearbyStationsFlow
    val nearestStationFlow = MutableStateFlow<Station?>(null)
    val nearestStationFlowAlias: StateFlow<Station?> = nearestStationFlow
    val updateStateFlow = MutableStateFlow(LastLocationUpdateState.NOT_FINISHED)
    val updateStateFlowAlias: StateFlow<LastLocationUpdateState> = updateStateFlow

    /**
     * Written only by the init collector, which means it mirrors nearbyStationsFlow and not
     * stationsInRangeFlow. refreshStationsInRange2 uses it as its input list.
     */
    var stationsInRange: List<Station> = emptyList()
    var isMockLocation: Boolean? = null
    var lastLocation: Location? = null
    var currentLocation: Location? = null
    val started = AtomicBoolean(false)

    /**
     * Koin must be started before construction, because the init block and the zalbevikStations
     * qualifier read dependencies immediately.
     */
    override fun getKoin(): Koin = KoinContext.koin

    init {
        // This collector lives as long as the scope. Until nearbyStationsFlow emits a non-empty
        // list, refreshes work on an empty list and emit a null nearest station.
        coroutineScopeLazy.value.state.launch {
            nearbyStationsFlow.collect { stations -> stationsInRange = stations }
        }
        // Each accepted fix also goes to the nearby-stations update (onNewLocation).
        coroutineScopeLazy.value.state.launch { WaitForLocation(this@StationLocator).run() }
    }

    /** Fetches the stations around a new fix, or reuses the last ones near the last fix (NearestStationsUpdater). */
    suspend fun onNewLocation(location: Location) {
        NearestStationsUpdater(this, location).run()
    }

    val locationCallback = LocationCallbackAdapter(this)

    fun onLocationResult2(location: Location?) {
        Timber.tag("LocationHandler").d("onLocationResult()")

        // A null fix is dropped without touching currentLocation or any flow. A mock fix is only
        // logged and is otherwise treated like a real one.
        if (location == null) {
            Timber.tag("LocationHandler").d("currentLocation == null")
            return
        } else if (location.isFromMockProvider) {
            Timber.d("Location from mock provider detected.")
        }
        currentLocation = location
        (locationProviderLazy.value as LocationFunction).offer(location)

        // The list passed in is whatever stationsInRange holds at this moment. A later emission
        // from nearbyStationsFlow does not change this refresh.
        coroutineScopeLazy.value.state.launch {
            refreshStationsInRange2(location, stationsInRange)
        }
    }

    suspend fun refreshStationsInRange2(location: Location, list: List<Station>) {
        // Stations whose distance comes back null are dropped, and the rest are sorted from
        // nearest to farthest. For example, A at 300 m, B with no distance and C at 120 m give [C,
        // A], and C becomes the nearest station.
        val withDistance = list.asSequence().map { station -> station to station.location.distanceTo(location) }
        val reachable = withDistance.filter { (_, distance) -> distance != null }
        val sorted = reachable.sortedWith(compareBy { (_, distance) -> distance }).map { (station, _) -> station }
        // Sorting happens before distinct, so a duplicated station keeps its closest position in
        // the list.
        val unique = sorted.distinct()
        val stations = unique.toList()

        nearestStationFlow.emit(stations.firstOrNull())

        Timber.d(
            "refreshStationsInRange() - Nearest Station: %s",
            nearestStationFlowAlias.value
        )

        // The second log compares the new sorted list with the nearbyStationsFlow copy, so the two
        // counts differ when stations lacked a distance or were duplicated.
        stationsInRangeFlow.emit(stations)

        Timber.d(
            "refreshStationsInRange() - Stations in Range %s/%s",
            stations.size,
            stationsInRange.size
        )
    }

    /**
     * The result is either the value returned by the retried request or an exception. Once the
     * retries are exhausted, the last failure is mapped with PTS_GET_LOC and thrown.
     */
    suspend fun requestStationsByName2(name: String, calculateLocation: Boolean, profile: Boolean): List<Station?> {
        var result = emptyList<Station?>()

        try {
            // Up to 20 attempts, 5 seconds apart.
            result = requestClient.value.executeWithRetry(10 * 2, 5L) {
                // The RIS service is used only when profile is set and the configured type is
                // ZALBEVIK_STATION_SERVICE. Otherwise the service named by the configured type is
                // used.
                StationsByNameRequest(profile, this@StationLocator, name, calculateLocation).run()
            }
        } catch (e: Exception) {
            Timber.e(e, "Cannot requestStationsByName()")
            throw errorReporter.value.mapCaller(CallerName.PTS_GET_LOC, e)
        }

        return result
    }

    suspend fun requestStationsInRange2(location: Location, radius: Int, calculateLocation: Boolean, profile: Boolean): List<Station?> {
        var result: List<Station?> = emptyList()
        // Reset before the first attempt. It becomes FINISHED after a successful fetch or a 404,
        // and ERROR only after the retry executor gives up.
        updateStateFlow.value = LastLocationUpdateState.NOT_FINISHED

        try {
            result = requestClient.value.executeWithRetry(10 * 2, 5L) {
                try {
                    Timber.d("requestStationsInRange()")
                    // The service is chosen again on every attempt from the current config. RIS is
                    // used only when profile is set and the configured source is
                    // ZALBEVIK_STATION_SERVICE.
                    val fetched = if (profile &&
                        settingsLazy.value.config.stationSource.name == "ZALBEVIK_STATION_SERVICE"
                    ) {
                        risStations.value.findNearbyStations(location.latitude, location.longitude, radius, calculateLocation)
                    } else {
                        zalbevikStations.value.findNearbyStations(location.latitude, location.longitude, radius, calculateLocation)
                    }
                    Timber.d("Got requestStationsInRange() size = %s", fetched.size)
                    updateStateFlow.value = LastLocationUpdateState.FINISHED
                    fetched
                } catch (exception: Exception) {
                    // A 404 means that no stations are in range, so the call counts as a success
                    if (exception is HttpException &&
                        HttpStatusCode.fromCode(exception.code()) == HttpStatusCode.NotFound
                    ) {
                        Timber.d("No Stations found on ${location.latitude} ${location.longitude} in range $radius.")

                        updateStateFlow.value = LastLocationUpdateState.FINISHED
                        emptyList<Station?>()
                    } else {
                        // Every error other than a 404 reaches executeWithRetry, which decides
                        // whether another attempt follows.
                        throw exception // rethrow the exception to be caught by the outer catch block
                    }
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "Cannot requestStationsInRange()")
            updateStateFlow.value = LastLocationUpdateState.ERROR
            throw errorReporter.value.mapCaller(CallerName.PTS_GET_LOC, e)
        }

        return result
    }
}
