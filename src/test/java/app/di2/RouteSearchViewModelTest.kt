/*
 * Seeds the route DataStore with a last search and builds RouteSearchViewModel so it restores
 * those stations. It then runs a departure search and reads the loading, error and result states.
 * Each test starts the backend and signs up a user on it first, and stops the backend afterwards.
 * The work finishes on other threads and on the main looper, so settle polls a condition while
 * idling the main looper in short steps.
 */
package app.di2

import de.db.dbs.zalbevik.navigation.startOnStandInBackend
import de.db.dbs.zalbevik.navigation.stopStandInBackend
import android.app.Application
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.core.routeDataStore
import app.screen.TripTimeMode
import de.db.dbs.traviolib.api.v1.error.ZalbevikError
import de.db.dbs.traviolib.api.v1.model.Station
import de.db.dbs.traviolib.internal.remote.route.verbindungsauskunft.dto.LegType
import java.math.BigDecimal
import java.time.OffsetDateTime
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.backend.BackendServer

/**
 * A route search from the screen's view model: the stations of the last search come back from DataStore, and the
 * search runs through TripSearchService and the library's route API against the stand-in backend.
 */
@RunWith(RobolectricTestRunner::class)
class RouteSearchViewModelTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var server: BackendServer
    private val frankfurt = Station("8000105", "Frankfurt(Main)Hbf", BigDecimal("50.107145"), BigDecimal("8.663789"))
    private val karlsruhe = Station("8000191", "Karlsruhe Hbf", BigDecimal("48.993512"), BigDecimal("8.401848"))

    @Before
    fun setUp() {
        // Must come before signUpOnStandInBackend, which takes its device API from KoinContext.
        server = startOnStandInBackend(app, "5a1b")
        // signIn defaults to true here, so the library makes its searches as this registered user.
        signUpOnStandInBackend(server, "+491704444444")
    }

    @After
    fun tearDown() = stopStandInBackend(server)

    /**
     * Polls done for up to 20 seconds; each round runs 20 ms of main-looper tasks and sleeps 20 ms
     * so background threads can progress, and the final assertion fails the test if done never
     * held.
     */
    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        assertTrue("timed out", done())
    }

    /** The view model once it restored the stations a last search stored. */
    private fun viewModelAfterSearchOf(from: Station, to: Station): RouteSearchViewModel {
        // runBlocking makes the DataStore write complete before the view model is created, so its
        // restore reads these values.
        runBlocking {
            app.routeDataStore.edit {
                it[RouteSearchViewModel.startStationKey] = Json.encodeToString(from)
                it[RouteSearchViewModel.transitStationKey] = ""
                it[RouteSearchViewModel.endStationKey] = Json.encodeToString(to)
            }
        }
        // Waiting for endStationState to equal the seeded destination shows the restore has
        // finished before the test searches.
        return RouteSearchViewModel(app).also { vm -> settle { vm.endStationState.value == to } }
    }

    @Test
    fun search_showsTheConnectionsFromTheTimeOn() {
        val viewModel = viewModelAfterSearchOf(frankfurt, karlsruhe)
        val time = OffsetDateTime.parse("2026-12-15T08:10+01:00")

        viewModel.search(TripTimeMode.DEPARTURE, time)
        settle { !viewModel.loadingState.value }

        assertNull(viewModel.errorState.value)
        val routes = viewModel.routeResultState.value!!.routes
        // The backend answers with three routes; the first departs at 08:30, twenty minutes after
        // the 08:10 request time.
        assertEquals(3, routes.size)
        assertEquals(OffsetDateTime.parse("2026-12-15T08:30+01:00"), routes[0].departureDate)
        val leg = routes[0].legs.single()
        assertEquals(LegType.JOURNEY, leg.legType)
        assertEquals("Frankfurt(Main)Hbf", leg.departureStationName)
        assertEquals("Karlsruhe Hbf", leg.arrivalStationName)
        assertEquals(routes[0].arrivalDate, leg.delayedArrivalDateTime)
        assertTrue(leg.transportLine!!.startsWith("RB"))
        assertFalse(viewModel.routeResultState.value!!.navigationContextLater.isNullOrEmpty())
    }

    @Test
    fun searchTheBackendRefuses_showsTheErrorAndNoResult() {
        // An id the backend does not know, with zero coordinates, used as the destination.
        val unknown = Station("0000001", "Nowhere", BigDecimal.ZERO, BigDecimal.ZERO)
        val viewModel = viewModelAfterSearchOf(frankfurt, unknown)

        viewModel.search(TripTimeMode.DEPARTURE, OffsetDateTime.parse("2026-12-15T08:10+01:00"))
        settle { !viewModel.loadingState.value }

        // On refusal the result state stays null and the error state holds a ZalbevikError
        // carrying the backend's code.
        assertNull(viewModel.routeResultState.value)
        assertEquals("STATION_NOT_FOUND", (viewModel.errorState.value as ZalbevikError).errorCode)
    }
}
