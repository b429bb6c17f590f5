/*
 * Drives StationLocator against a backend whose answers each test sets through two lambdas. The
 * library's Koin graph is installed in KoinContext before each test and removed after it. The
 * location callback starts a nearby-station fetch that runs off the test thread, so those tests
 * poll the locator's flows until the result shows. The request methods are suspend calls, awaited
 * in runBlocking. The cases cover ordering by distance, fetching again only after enough movement,
 * and 404 answers read as no stations.
 */
package location

import android.content.Context
import android.location.Location
import androidx.test.core.app.ApplicationProvider
import api.errors.ApiErrorMapper
import api.errors.ErrorFactory
import api.errors.StringResourceResolver
import app.config3.ConfigResolver
import app.config3.ConfigService
import app.di3.KoinContext
import com.squareup.moshi.Moshi
import de.db.dbs.traviolib.api.v1.model.LastLocationUpdateState
import de.db.dbs.traviolib.api.v1.model.Station
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException
import retrofit2.Response
import retry.RetryExecutor
import retry.ScopeHolder
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StationLocatorTest {

    /**
     * Backend reads these on each call, so a test can replace them after the locator is built;
     * both default to no stations.
     */
    private var nearby: () -> List<Station?> = { emptyList() }
    private var byName: () -> List<Station?> = { emptyList() }

    private inner class Backend : stations.StationService {
        override suspend fun searchStations(query: String, isFromStation: Boolean): List<Station?> = byName()
        override suspend fun findNearbyStations(latitude: Double?, longitude: Double?, radius: Int, isFromStation: Boolean) = nearby()
    }

    @Before
    fun startLibraryKoin() {
        val context: Context = ApplicationProvider.getApplicationContext()
        val config = ConfigResolver("")
        // The graph is set on KoinContext rather than started globally, and stopLibraryKoin clears
        // it again after each test.
        KoinContext.koinApp = koinApplication {
            modules(module {
                single { context }
                single { StringResourceResolver() }
                single { Moshi.Builder().build() }
                single { ApiErrorMapper() } bind ErrorFactory::class
                single { RetryExecutor() }
                single { MockLocationSetting(context) }
                single<ConfigService> { config }
                // An Unconfined scope runs launched work on the calling thread until its first
                // suspension.
                single<ScopeHolder> {
                    object : ScopeHolder {
                        override fun getState(): CoroutineScope = CoroutineScope(Dispatchers.Unconfined)
                    }
                }
                // The backend is registered under the name the resolved configuration gives for
                // its station source and also under RIS_STATIONS. Whichever of those names the
                // locator asks for, it gets Backend.
                single<stations.StationService>(named(config.config.stationSource.name)) { Backend() }
                single<stations.StationService>(named("RIS_STATIONS")) { Backend() }
                single { MockLocationSetting(context) }
            })
        }
    }

    @After
    fun stopLibraryKoin() {
        KoinContext.koinApp = null
    }

    private fun station(id: String, lat: String, lon: String) = Station(id, id, BigDecimal(lat), BigDecimal(lon))

    private fun location(lat: Double, lon: Double) = Location("test").apply { latitude = lat; longitude = lon }

    /** The station request runs on the retry executor's dispatcher: wait for its outcome. */
    private fun awaitTrue(condition: () -> Boolean) {
        // Polls every 10 ms for up to 5 s, then asserts once more, so a condition that is still
        // false at the deadline fails the test.
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) Thread.sleep(10)
        assertTrue(condition())
    }

    @Test
    fun locationFix_fetchesNearbyStationsAndOrdersThemNearestFirst() {
        val far = station("far", "52.60", "13.40")
        val near = station("near", "52.5201", "13.4001")
        nearby = { listOf(far, near) }
        val locator = StationLocator()

        locator.onLocationResult2(location(52.52, 13.40))

        // far lies about 9 km north (0.08° of latitude) and near about 13 m away.
        // nearbyStationsFlow keeps the backend's order, while stationsInRangeFlow is sorted by
        // distance.
        awaitTrue { locator.stationsInRangeFlow.value.size == 2 }
        assertEquals(listOf(far, near), locator.nearbyStationsFlow.value)
        assertEquals(near, locator.nearestStationFlow.value)
        assertEquals(listOf(near, far), locator.stationsInRangeFlow.value)
    }

    @Test
    fun laterFixes_fetchAgainOnlyAfterMovingMoreThan300m() {
        var fetches = 0
        // fetches is incremented before the station is built, so the first fetch answers s1 and
        // the second answers s2.
        nearby = { fetches++; listOf(station("s$fetches", "52.52", "13.40")) }
        val locator = StationLocator()

        locator.onLocationResult2(location(52.52, 13.40))
        awaitTrue { locator.nearestStationFlow.value?.evaId == "s1" }
        locator.onLocationResult2(location(52.521, 13.40)) // about 110 m on: the stations are kept
        locator.onLocationResult2(location(52.53, 13.40)) // about 1.1 km from the last fetch: fetched again
        awaitTrue { locator.nearestStationFlow.value?.evaId == "s2" }
        // Exactly two fetches show that the fix 110 m on started none.
        assertEquals(2, fetches)
    }

    @Test
    fun notFoundFromBackend_meansNoStationsInRange() = runBlocking {
        // An HttpException with status 404 and an empty body.
        nearby = { throw HttpException(Response.error<Any>(404, "".toResponseBody(null))) }
        val locator = StationLocator()

        val result = locator.requestStationsInRange2(location(52.52, 13.40), 1000, true, false)

        assertEquals(emptyList<Station?>(), result)
        // The 404 ends the update with an empty result and the FINISHED state rather than an
        // error.
        assertEquals(LastLocationUpdateState.FINISHED, locator.updateStateFlow.value)
    }

    /** The station backend answers a name that no station has with 404: the search finds nothing, without retrying. */
    @Test
    fun notFoundForAName_meansNoStationsOfThatName() = runBlocking {
        byName = { throw HttpException(Response.error<Any>(404, "".toResponseBody(null))) }
        val locator = StationLocator()

        // withTimeout fails the test with a timeout if the search takes longer than 10 s.
        val result = withTimeout(10_000) { locator.requestStationsByName2("Nowhere", true, false) }

        assertEquals(emptyList<Station?>(), result)
    }
}
