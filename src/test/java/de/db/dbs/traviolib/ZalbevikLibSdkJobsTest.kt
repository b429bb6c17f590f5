package de.db.dbs.traviolib

import android.app.Application
import android.content.ComponentName
import android.location.Location
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import app.checkin2.VibeSessionManager
import app.di4.ApiProducer
import app.keyvalue.KeyValueStore
import app.di2.signUpOnStandInBackend
import app.di3.KoinContext
import app.storage2.ProfileStore
import com.cyletec.model.api.VibeApiObserver
import com.cyletec.model.api.VibeState
import com.cyletec.service.VibeService
import com.cyletec.di.SdkCore
import com.cyletec.model.domain.place.GeoCoordinates
import com.cyletec.vibe.SdkProcess
import com.cyletec.vibe.VibeSdk
import de.db.dbs.traviolib.api.v1.error.ZalbevikError
import de.db.dbs.traviolib.api.v1.model.CheckInOptions
import de.db.dbs.traviolib.api.v1.model.JourneyState
import de.db.dbs.traviolib.api.v1.model.TravelCardType
import de.db.dbs.traviolib.api.v1.model.TravelClassType
import de.db.dbs.traviolib.internal.remote.device.dto.AuthReqDto
import de.db.dbs.traviolib.internal.remote.device.dto.ClientOs
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.OkHttpClient
import app.ticket2.TicketViewModel
import app.ticket3.ArrivalLocationEffect
import de.db.dbs.traviolib.api.v1.model.TicketDetail
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stubs.backend.BackendServer
import stubs.gms.ShadowLocationServices
import de.db.dbs.zalbevik.navigation.startLibraryWithBlankKey
import de.db.dbs.zalbevik.navigation.stopStandInBackend
import java.nio.file.Path
import java.util.UUID
import kotlin.concurrent.thread

/**
 * The library's jobs that go through the SDK, with the SDK started as the app's process starts it (VibeSdkStartTest),
 * both against the stand-in backend: a check-in and check-out (the backend opens and ends the journey, the SDK's
 * sensing session follows it and sends
 * its check-in and check-out waypoints; a refused one is rolled back; a be-out is synced and
 * the journey continues; the month of a finished journey bills as a PDF; the place of the check-out gives the ticket its
 * arrival station), and the library's reset.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ZalbevikLibSdkJobsTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var server: BackendServer
    private lateinit var service: ServiceController<VibeService>
    private val here = Location("fused").apply { latitude = 50.1072; longitude = 8.6638; accuracy = 10f; time = System.currentTimeMillis() }
    private val options = CheckInOptions(0, 0, 0, TravelCardType.NONE, TravelClassType.SECOND)

    @Before
    fun setUp() {
        server = BackendServer.start(0, Path.of("stubs/backend/data"))
        // The SDK starts through its initializer and binds its service, as in VibeSdkStartTest.
        service = SdkProcess.start(app, server, "5a1b2c3d4e5f6074")
        // Then the library, which registers this device with the backend.
        startLibraryWithBlankKey(app)
        val store = KoinContext.koin.get<ProfileStore>()
        awaitUntil { runCatching { store.deviceToken }.isSuccess }
    }

    @After
    fun tearDown() {
        shadowOf(app).boundServiceConnections.forEach { it.onServiceDisconnected(ComponentName(app, VibeService::class.java)) }
        service.destroy()
        // The process goes: the next test's start runs the SDK's initializer again, from a blank state.
        listOf(VibeSdk::class.java to "instance", VibeService::class.java to "apiBaseUrl", AppInitializer::class.java to "sInstance")
            .forEach { (owner, name) -> owner.getDeclaredField(name).apply { isAccessible = true }.set(null, null) }
        (VibeSdk::class.java.getDeclaredField("STATE_SUBJECT").apply { isAccessible = true }.get(null) as BehaviorSubject<Any>)
            .onNext(VibeState.INITIALIZING)
        VibeSdk.removeVibeStateObserver(KoinContext.koin.get<VibeSessionManager>().stateObserver.value as VibeApiObserver<VibeState>)
        RxJavaPlugins.reset()
        stopStandInBackend(server)
    }

    // A refused check-in alone takes about 25 s: the library tries it again, with waits, before it gives up.
    private fun awaitUntil(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < until) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        assertTrue("timed out", done())
    }

    /** Runs a library call off the main thread, which runs here meanwhile (the SDK answers on it). */
    private fun offMain(block: suspend () -> Unit) {
        var failure: Throwable? = null
        val call = thread { runCatching { runBlocking { block() } }.onFailure { failure = it } }
        awaitUntil { !call.isAlive }
        failure?.let { throw it }
    }

    /** The check-in and check-out waypoints the SDK sent to its backend. */
    private fun waypointsSent() = OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "/uploads").build()).execute()
        .use { JSONObject(it.body!!.string()).optInt("/sdk/waypoints/v1/waypoints") }

    @Test
    fun checkInAndCheckOut_openAndEndTheJourneyOnTheBackendAndInTheSdk() {
        signUpOnStandInBackend(server, "+491709999991")
        val journeys = ZalbevikLib.getInstance().checkInCheckOutApi
        // The device has a fix: the SDK's check-out looks it up (Play services answer on the main thread).
        ShadowLocationServices.deliver(here)

        offMain { journeys.checkIn(here, "8000105", options, false) }

        assertEquals(JourneyState.ON_JOURNEY, journeys.journeyState.value)
        assertEquals("8000105", journeys.journey!!.checkInEvaId)
        // The ticket's number leads with the organisation: Frankfurt's association RMV, 4th of the stand-in's associations.
        assertEquals(4, journeys.journey!!.kvpOrgId)
        assertTrue(KoinContext.koin.get<VibeSessionManager>().isUserCheckedIn)
        awaitUntil { waypointsSent() == 1 }

        offMain { journeys.checkOut() }

        assertEquals(JourneyState.IDLE, journeys.journeyState.value)
        assertEquals(false, KoinContext.koin.get<VibeSessionManager>().isUserCheckedIn)
        offMain { assertEquals(1, ZalbevikLib.getInstance().historyApi.getHistoryDaily()!!.ticketDetails.size) }
        awaitUntil { waypointsSent() == 2 }
    }

    /** A finished journey's month is billed: its billing code downloads as the month's PDF. */
    @Test
    fun finishedJourney_billsItsMonthAsAPdf() {
        signUpOnStandInBackend(server, "+491709999994")
        val journeys = ZalbevikLib.getInstance().checkInCheckOutApi
        offMain { journeys.checkIn(here, "8000105", options, false) }
        offMain { journeys.checkOut() }
        val history = ZalbevikLib.getInstance().historyApi

        var pdf: java.io.File? = null
        offMain { pdf = history.getBillingPdf(history.getHistoryMonthly()!!.currentBillingCode!!) }

        assertTrue(pdf!!.readText().startsWith("%PDF"))
    }

    /**
     * The SDK's check-out waypoint for the journey (its id, where the device was) gives the ticket its arrival, the station
     * there, without an edit; an edit books a stop that the edit loads around that arrival. The install's
     * second journey: the first one's end brings the SDK its sensing region, within which its waypoints take the device's location.
     */
    @Test
    fun checkOutWaypoint_givesTheTicketItsArrivalStation() {
        signUpOnStandInBackend(server, "+491709999995")
        val journeys = ZalbevikLib.getInstance().checkInCheckOutApi
        val region = SdkCore.getInstance().mainComponents.sensingFeedRepository
        var journey: UUID? = null
        repeat(2) {
            offMain { journeys.checkIn(here, "8000105", options, false) }
            journey = journeys.journey!!.correlationId
            // The check-out at Mannheim Hbf: the device's fixes come in while it runs.
            val checkOut = thread { runBlocking { journeys.checkOut() } }
            awaitUntil { ShadowLocationServices.deliver(Location("fused").apply { latitude = 49.4794; longitude = 8.4698; accuracy = 10f; time = System.currentTimeMillis() }); !checkOut.isAlive }
            awaitUntil { waypointsSent() == 2 * (it + 1) && region.isNearby(GeoCoordinates(49.4794, 8.4698)).subscribeOn(Schedulers.io()).blockingGet() }
        }
        var ticket: TicketDetail? = null
        offMain { ticket = ZalbevikLib.getInstance().historyApi.getHistoryDaily()!!.ticketDetails.single { it.correlationId == journey } }

        assertEquals("Frankfurt(Main)Hbf → Mannheim Hbf", "${ticket!!.departureStationName} → ${ticket!!.arrivalStationName}")

        val viewModel = TicketViewModel(app)
        viewModel.editTicket.value = ticket
        // "Bearbeiten": the stops around the ticket's arrival, its own name left out.
        ArrivalLocationEffect(viewModel, ticket!!, {}, null).invokeSuspend(Unit)
        awaitUntil { viewModel.nearbyStations.value.isNotEmpty() }
        viewModel.reportIncident(ticket!!, Pair(viewModel.nearbyStations.value.first(), null), ticket!!.arrivalDate, "", {})
        awaitUntil { offMain { ticket = ZalbevikLib.getInstance().historyApi.getHistoryDaily()!!.ticketDetails.single { it.correlationId == journey } }; ticket!!.wasEdited }
        // The edit sends the station's code alone; the ticket reads the station's name as its arrival.
        assertEquals("Frankfurt(Main)Hbf → Mannheim Wasserturm", "${ticket!!.departureStationName} → ${ticket!!.arrivalStationName}")
    }

    /** The backend ends an inactive journey with a be-out; the synced state shows it, and continuing reopens the journey. */
    @Test
    fun beOut_isSyncedAndTheJourneyContinues() {
        signUpOnStandInBackend(server, "+491709999993")
        val journeys = ZalbevikLib.getInstance().checkInCheckOutApi
        offMain { journeys.checkIn(here, "8000105", options, false) }
        val journey = journeys.journey!!.correlationId

        offMain { journeys.triggerInactivity(0) }
        awaitUntil { offMain { journeys.syncJourneyState() }; journeys.journeyState.value == JourneyState.ON_BE_OUT }
        assertEquals("Frankfurt(Main)Hbf", journeys.beOut!!.stationName)

        offMain { journeys.continueJourney() }
        awaitUntil { journeys.journeyState.value == JourneyState.ON_JOURNEY }
        assertEquals(journey, journeys.journey!!.correlationId)

        // Checking out of a be-out confirms the journey's end: the backend holds no be-out afterwards.
        offMain { journeys.triggerInactivity(0) }
        awaitUntil { offMain { journeys.syncJourneyState() }; journeys.journeyState.value == JourneyState.ON_BE_OUT }
        offMain { journeys.checkOut(); journeys.syncJourneyState() }
        awaitUntil { journeys.journeyState.value == JourneyState.IDLE }
        offMain { journeys.syncJourneyState() }
        awaitUntil { journeys.journeyState.value == JourneyState.IDLE && journeys.beOut == null }
    }

    /** A check-in the backend refuses is rolled back: the app gets the backend's error, and no journey is open here or in the SDK. */
    @Test
    fun refusedCheckIn_leavesNoJourney() {
        signUpOnStandInBackend(server, "+491709999992")
        val journeys = ZalbevikLib.getInstance().checkInCheckOutApi

        val error = runCatching { offMain { journeys.checkIn(here, "0000000", options, false) } }.exceptionOrNull()

        assertEquals("STATION_NOT_FOUND", (error as ZalbevikError).errorCode)
        assertEquals(JourneyState.IDLE, journeys.journeyState.value)
        assertEquals(null, journeys.journey)
        assertEquals(false, KoinContext.koin.get<VibeSessionManager>().isUserCheckedIn)
    }

    /** The reset's signal to the app, once [action] has run; the main thread runs here meanwhile. */
    private fun resetSignalAfter(action: suspend () -> Unit): String? {
        var signal: String? = null
        val collector = thread { runBlocking { signal = withTimeoutOrNull(20_000) { ZalbevikLib.getInstance().appResetFlow.first() } } }
        offMain { action() }
        awaitUntil { !collector.isAlive }
        return signal
    }

    @Test
    fun triggerAppReset_clearsTheLibrarysStoreAndTellsTheApp() {
        val store = KoinContext.koin.get<ProfileStore>()
        runBlocking { KoinContext.koin.get<KeyValueStore>().saveValue("supportPhone", "1") }

        assertEquals("", resetSignalAfter { ZalbevikLib.getInstance().triggerAppReset() })

        assertTrue(runCatching { store.deviceToken }.isFailure)
        assertTrue(runBlocking { KoinContext.koin.get<KeyValueStore>().dao.getAll() }.isEmpty())
    }

    /** The device management answering that the device has no user (USER_NOT_FOUND) resets the library. */
    @Test
    fun deviceWithoutAUser_resetsTheLibrary() {
        val store = KoinContext.koin.get<ProfileStore>()
        val request = AuthReqDto(ClientOs.ANDROID, "35", "1.0", "2.31.5", "1", UUID.randomUUID())

        val signal = resetSignalAfter {
            runCatching { KoinContext.koin.get<ApiProducer>().getLocationApi().authenticate(store.deviceToken, request) }
        }

        assertEquals("", signal)
        assertTrue(runCatching { store.deviceToken }.isFailure)
    }
}
