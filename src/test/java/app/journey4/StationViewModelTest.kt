/*
 * Starts Koin with the app's station definitions plus fakes for the library's StationApi,
 * UserProfileApi and CheckInCheckOutApi, then creates StationViewModel. The tests check the ui
 * state it derives: the selected nearest station, whether payment blocks check-in, and the error
 * shown after a failed check-out. StationApi and UserProfileApi are dynamic proxies that throw on
 * any unlisted method, so a test fails if the view model calls something they do not answer.
 * Creating the view model waits on the main looper until payment info has arrived.
 */
package app.journey4

import android.app.Application
import android.location.Location
import android.os.Looper
import app.journey.model.StationSelectionType
import app.journey.ui.BlockedReason
import app.journey.ui.JourneyBlockedState
import app.journey.ui.JourneyUiState
import app.theme2.AppFlavor
import app.ticket2.StationLambdas
import de.db.dbs.traviolib.api.v1.CheckInCheckOutApi
import de.db.dbs.traviolib.api.v1.StationApi
import de.db.dbs.traviolib.api.v1.UserProfileApi
import de.db.dbs.traviolib.api.v1.model.BeOut
import de.db.dbs.traviolib.api.v1.model.CheckInOptions
import de.db.dbs.traviolib.api.v1.model.Journey
import de.db.dbs.traviolib.api.v1.model.JourneyState
import de.db.dbs.traviolib.api.v1.model.LastLocationUpdateState
import de.db.dbs.traviolib.api.v1.model.PaymentInfo
import de.db.dbs.traviolib.api.v1.model.Station
import java.lang.reflect.Proxy
import java.math.BigDecimal
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.journey.ui.JourneyUiErrorState
import app.journey.ui.LoadState
import java.net.SocketTimeoutException
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import result.NetworkError

/** The check-in screen's view model, over the app's own repositories and flows and fakes of the library's APIs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StationViewModelTest {

    private val here = Station("8000105", "Frankfurt Hbf", BigDecimal("50.1070"), BigDecimal("8.6630"))
    /**
     * A second station, far from here, for the nearest-station logic to leave unselected.
     */
    private val farAway = Station("8000261", "Muenchen Hbf", BigDecimal("48.1402"), BigDecimal("11.5600"))

    /** The library's station locator: the user stands at [here], and a location update is under way. */
    private val stationApi = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(StationApi::class.java)) { _, method, _ ->
        when (method.name) {
            "getCurrentLocation" -> here.location
            "getStationsForMap" -> MutableStateFlow(listOf(here, farAway))
            "getNearestStation" -> MutableStateFlow(here)
            "getLastLocationUpdateState" -> MutableStateFlow(LastLocationUpdateState.NOT_FINISHED)
            else -> throw UnsupportedOperationException(method.name)
        }
    } as StationApi

    /**
     * Activation decides only between the ACTIVATED and REGISTERED status; every other PaymentInfo
     * field stays the same.
     */
    private fun userProfileApi(paymentActivated: Boolean) =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UserProfileApi::class.java)) { _, method, _ ->
            when (method.name) {
                "getPaymentInfoFlow" -> MutableStateFlow(PaymentInfo(PaymentInfo.PaymentType.PAYPAL, true,
                    if (paymentActivated) PaymentInfo.Status.ACTIVATED else PaymentInfo.Status.REGISTERED,
                    PaymentInfo.CreditCardType.UNKNOWN, null, null, null, false))
                "getUserProfileFlow" -> MutableStateFlow(null)
                else -> throw UnsupportedOperationException(method.name)
            }
        } as UserProfileApi

    /**
     * Every call does nothing except checkOut, which throws checkOutFailure when it is set; the
     * journey state stays IDLE.
     */
    private class IdleJourneys(val checkOutFailure: Exception? = null) : CheckInCheckOutApi {
        override suspend fun checkIn(currentLocation: Location, evaId: String, checkInOptions: CheckInOptions, stationManualSelected: Boolean) {}
        override suspend fun checkOut() { checkOutFailure?.let { throw it } }
        override suspend fun syncJourneyState() {}
        override suspend fun continueJourney() {}
        override suspend fun triggerInactivity(delayInSeconds: Int) {}
        override fun getSessionToken(): String? = null
        override val journey: Journey? = null
        override val journeyState: StateFlow<*> = MutableStateFlow(JourneyState.IDLE)
        override val beOut: BeOut? = null
    }

    /** Starts Koin with the app's own definitions, the library's APIs replaced by the fakes above. */
    private fun screen(paymentActivated: Boolean, journeys: CheckInCheckOutApi = IdleJourneys()): StationViewModel {
        startKoin {
            // StationLambdas 1, 2 and 3 each add their definitions to this first module.
            modules(module { listOf(1, 2, 3).forEach { StationLambdas(it).invoke(this) } }, module {
                single<AppFlavor> { AppFlavor.TICKIN }
                factory<StationApi> { stationApi }
                // A factory, so each lookup builds a new proxy with a flow of its own.
                factory<UserProfileApi> { userProfileApi(paymentActivated) }
                // A single, so every lookup gets this one fake along with its failure.
                single<CheckInCheckOutApi> { journeys }
            })
        }
        val viewModel = StationViewModel()
        // Polls for up to 5 seconds, idling the main looper and sleeping 10 ms between checks, and
        // returns the view model whether or not payment info has arrived.
        val end = System.currentTimeMillis() + 5000
        while (viewModel.uiState.value.paymentInfo == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return viewModel
    }

    private fun screenState(paymentActivated: Boolean): JourneyUiState = screen(paymentActivated).uiState.value

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun nearestStationInReachIsSelectedAndCheckInIsOpen() {
        val state = screenState(paymentActivated = true)
        assertEquals(here.evaId, state.nearestStation?.evaId)
        assertEquals(listOf(StationSelectionType.SELECTED, StationSelectionType.JUST_SHOWING), state.stations.map { (it as app.journey.model.CheckInStation).type })
        // With active payment and the station in reach, the blocked state has no reason and its
        // middle flag is true.
        assertEquals(JourneyBlockedState(null, true, null), state.blockedState)
    }

    @Test
    fun inactivePaymentBlocksCheckIn() {
        // Only the payment status differs from the first test, so the PAYMENT_BLOCKED reason
        // follows from the REGISTERED status.
        assertEquals(BlockedReason.PAYMENT_BLOCKED, screenState(paymentActivated = false).blockedState?.reason)
    }

    @Test
    fun failedCheckOutShowsTheError() {
        val viewModel = screen(paymentActivated = true, journeys = IdleJourneys(SocketTimeoutException("timeout")))
        // load runs to completion on the test thread, and there the fake's checkOut throws.
        runBlocking { JourneyLoader(viewModel).load() }
        assertEquals(LoadState.ERROR, viewModel.uiState.value.animationState)
        // The SocketTimeoutException reaches pendingStationFlow as a NetworkError with its
        // message, wrapped in JourneyUiErrorState, while the animation state turns to ERROR.
        assertEquals(JourneyUiErrorState(NetworkError("timeout")), viewModel.pendingStationFlow.value)
    }
}
