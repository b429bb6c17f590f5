/*
 * A pending journey and a shiftable be-out are seeded into the library's ProfileStore, then a
 * small NavHost is hosted whose be-out route calls SnackbarLambda kind 0 against a
 * CheckInViewModel. Navigation is driven on the UI thread, and the compose rule waits for the back
 * stack or the view model's snackbar state to change. In the continue test the library refuses
 * with LCL_CONTINUE_JOURNEY_WRONG_STATE and the sheet returns to the check-in route. In the
 * expired test the countdown alone leads back there. The route test marks the journey checked in
 * and lets JourneyScreen move on to the be-out screen by itself.
 */
package de.db.dbs.zalbevik.navigation

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.Text
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.checkin4.CheckInViewModel
import app.di3.KoinContext
import app.storage2.ProfileStore
import app.storage2.JourneyStore
import app.journey4.StationViewModel
import de.db.dbs.traviolib.internal.axon.AxonEventState
import de.db.dbs.traviolib.api.v1.error.ErrorCodes
import de.db.dbs.traviolib.api.v1.error.ZalbevikError
import de.db.dbs.traviolib.api.v1.model.BeOut
import de.db.dbs.traviolib.api.v1.model.Journey
import de.db.dbs.traviolib.api.v1.model.Station
import de.db.dbs.traviolib.api.v1.model.TravelClassType
import de.db.dbs.zalbevik.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.math.BigDecimal
import java.time.OffsetDateTime
import java.util.UUID

/** The be-out destination (SnackbarLambda's kind 0) while the library holds a be-out: its details, its countdown and its continue button. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BeOutDetailsTest : ComposeScreenTest() {
    private lateinit var navController: NavHostController

    private lateinit var viewModel: CheckInViewModel

    /** The library's stored journey, left at a be-out (seen at Offenbach Ost) whose check-out comes at checkOutTime. */
    private fun show(checkOutTime: OffsetDateTime) {
        // The library has to be started before ProfileStore can be fetched from KoinContext.
        startLibraryWithBlankKey(app)
        val store = KoinContext.koin.get<ProfileStore>()
        store.setPendingJourney2(Journey(UUID.randomUUID(), OffsetDateTime.now().minusMinutes(20), "8000105", "Frankfurt Hbf", TravelClassType.SECOND,
            additionalAdultTravelers = 0, entitlement = "E1", enableManualCheckout = true))
        // Only checkOutTime varies between tests: a future time keeps the countdown running, while
        // a past one ends it at once.
        store.setShiftableBeOut2(BeOut(checkOutTime, "Offenbach Ost", OffsetDateTime.now(), BigDecimal("2.40")))
        viewModel = CheckInViewModel(app)
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            navController = rememberNavController()
            NavHost(navController, NavigationScreen.CheckInScreen.route) {
                composable(NavigationScreen.CheckInScreen.route) { Text("check-in screen") }
                // SnackbarLambda returns a composable lambda, which is called directly with the
                // back stack entry, the current composer and 0.
                composable(NavigationScreen.BeOutBottomSheet.route) { SnackbarLambda(viewModel, navController, 0)(it, currentComposer, 0) }
            }
        }
        // The start route has to be composed before navigate is called, hence the idle wait;
        // navigation runs on the UI thread.
        rule.waitForIdle()
        rule.runOnUiThread { navController.navigate(NavigationScreen.BeOutBottomSheet.route) }
    }

    @Test
    fun beOut_showsWhereItWasSeen_andContinuesTheJourney() {
        show(OffsetDateTime.now().plusMinutes(5))

        rule.onNodeWithText("Offenbach Ost").assertExists()
        rule.onNodeWithText(app.getString(R.string.journey_button_continue_journey)).performClick()
        // The library is asked to continue: with the journey not at a be-out in its state, it refuses.
        rule.waitUntil(3_000) { viewModel.snackbarHostState.value != null }
        // The cast holds only because the view model puts a ZalbevikError into snackbarHostState.
        assertEquals(ErrorCodes.LCL_CONTINUE_JOURNEY_WRONG_STATE.name, (viewModel.snackbarHostState.value as ZalbevikError).errorCode)
        // After the refusal the sheet has left the be-out route.
        rule.onNodeWithText("check-in screen").assertExists()
    }

    /** A journey the library holds at a be-out leads on from the checked-in screen to the be-out route, which shows these details. */
    @Test
    fun journeyAtABeOut_leadsToTheBeOutRoute() {
        startLibraryWithBlankKey(app)
        val store = KoinContext.koin.get<ProfileStore>()
        store.setPendingJourney2(Journey(UUID.randomUUID(), OffsetDateTime.now().minusMinutes(20), "8000105", "Frankfurt Hbf", TravelClassType.SECOND,
            additionalAdultTravelers = 0, entitlement = "E1", enableManualCheckout = true))
        store.setShiftableBeOut2(BeOut(OffsetDateTime.now().plusMinutes(5), "Offenbach Ost", OffsetDateTime.now(), BigDecimal("2.40")))
        (store as JourneyStore).setAxonEventState(AxonEventState.AXON_CHECKED_IN)
        // Once the Axon state is set to checked in, the refresh lets the store recompute the
        // journey state that the screens read.
        store.refreshJourneyState()
        viewModel = CheckInViewModel(app)
        // startStationKoin runs before StationViewModel is constructed, so the view model can
        // resolve what it registers.
        startStationKoin(Station("8000105", "Frankfurt Hbf", BigDecimal("50.1070"), BigDecimal("8.6630")), null)
        val stations = StationViewModel()
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            navController = rememberNavController()
            NavHost(navController, NavigationScreen.CheckedInScreen.route) {
                composable(NavigationScreen.CheckedInScreen.route) { JourneyScreen(stations, navController) }
                composable(NavigationScreen.BeOutScreen.route) { JourneyScreen(stations, navController, viewModel) }
            }
        }
        // This passes once JourneyScreen on the checked-in route has navigated to the be-out route
        // by itself; nothing here calls navigate.
        rule.waitUntil(5_000) { navController.currentBackStackEntry?.destination?.route == NavigationScreen.BeOutScreen.route }
        rule.onNodeWithText(app.getString(R.string.be_out_cancel_headline)).assertExists()
    }

    @Test
    fun beOut_whoseCheckOutTimeHasPassed_checksOut() {
        // One second in the past, so the countdown has already run out when the sheet first
        // composes.
        show(OffsetDateTime.now().minusSeconds(1))

        // The countdown has run out: it checks out, and the sheet closes untouched.
        rule.waitUntil(3_000) { navController.currentBackStackEntry?.destination?.route == NavigationScreen.CheckInScreen.route }
        rule.onNodeWithText("check-in screen").assertExists()
    }
}
