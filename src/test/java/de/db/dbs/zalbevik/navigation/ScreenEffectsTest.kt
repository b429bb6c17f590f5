/*
 * Lets each subclass compose a screen in a fresh ComponentActivity after the library has
 * restarted, then change view-model state and check what the screen shows. setUp runs before each
 * test, and show is called next, waiting for idle before the test acts. The two subclasses each
 * hold one test, and each sets its view model's state only after the screen is composed.
 */
package de.db.dbs.zalbevik.navigation

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.checkin4.CheckInViewModel
import app.ticket2.TicketViewModel
import de.db.dbs.traviolib.api.v1.StationApi
import de.db.dbs.traviolib.api.v1.error.ZalbevikError
import de.db.dbs.traviolib.api.v1.model.Station
import de.db.dbs.traviolib.api.v1.model.TicketDetail
import java.lang.reflect.Proxy
import java.math.BigDecimal
import java.time.OffsetDateTime
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The screens' effects that the app's coroutines carry, one test class each (the library's start leaves
 * background work that would fail a second test of a class): the check-in screen shows the check-in's error
 * (ZalbevikErrorHandler), and a ticket's edit loads the stations around its arrival (ArrivalLocationEffect).
 */
abstract class ScreenEffectsTest : ComposeScreenTest() {
    /** ApplicationController started the app's Koin; the library starts again with the blank key. */
    @Before
    fun setUp() {
        startLibraryWithWorkManager(app)
    }

    protected fun show(content: @Composable () -> Unit) {
        // Each call builds a new activity, so content never shares a window with an earlier test.
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent(content = content)
        rule.waitForIdle()
    }
}

@RunWith(RobolectricTestRunner::class)
class CheckInScreenErrorTest : ScreenEffectsTest() {
    @Test
    fun checkInScreen_showsTheErrorTheCheckInLeft() {
        // The view model is built directly, so the test can write to its state after composition.
        val viewModel = CheckInViewModel(app)
        show {
            val navController = rememberNavController()
            NavHost(navController, NavigationScreen.CheckInScreen.route) {
                // The route's content is the lambda NavigationHostLambda returns for this view
                // model, invoked in place.
                composable(NavigationScreen.CheckInScreen.route) { NavigationHostLambda(app, viewModel, mutableStateOf(false), navController, 1)(it, currentComposer, 0) }
            }
        }
        // The error is set after the screen is composed, so its text appearing proves the screen
        // reacts to the state change.
        viewModel.snackbarHostState.value = ZalbevikError(IllegalStateException(), "JRY_CRT_PEN", "JOURNEY_ALREADY_STARTED", "Check-in", "Die Fahrt läuft bereits", true)
        rule.onNodeWithText("Die Fahrt läuft bereits").assertExists()
    }
}

@RunWith(RobolectricTestRunner::class)
class TicketEditStationsTest : ScreenEffectsTest() {
    @OptIn(ExperimentalMaterialApi::class)
    @Test
    fun ticketEdit_loadsTheStationsAroundTheArrival() {
        val viewModel = TicketViewModel(app)
        val lehmen = Station("8003652", "Lehmen", BigDecimal("50.28"), BigDecimal("7.46"))
        // The proxy answers only requestStationsInRange, with Lehmen. Any other StationApi call
        // throws, so an edit path that used another method would fail here.
        val stationApi = Proxy.newProxyInstance(StationApi::class.java.classLoader, arrayOf(StationApi::class.java)) { _, method, _ ->
            if (method.name == "requestStationsInRange") listOf(lehmen) else throw UnsupportedOperationException(method.name)
        } as StationApi
        // The private stationApi field is replaced by reflection with an already-initialised Lazy
        // of the proxy, before show, so the first access already gets the proxy.
        TicketViewModel::class.java.getDeclaredField("stationApi").apply { isAccessible = true }.set(viewModel, lazyOf(stationApi))
        // The ticket's start and end times lie one to two hours in the past.
        val ticket = TicketDetail("VRM Einzelfahrt", OffsetDateTime.now().minusHours(2), OffsetDateTime.now().minusHours(1), BigDecimal("5.0"), "Preisstufe 3",
            "Koblenz Hbf", "8000206", "Winningen(Mosel)", "8006481", BigDecimal("7.50"), BigDecimal("50.32"), UUID.randomUUID(), true, true, false, "00259131", 0, 0, 0, "NONE", "SECOND")
        // A single daily ticket gives the history screen exactly one "Bearbeiten" to click.
        viewModel.dailyTickets.value = listOf(ticket)
        show {
            val navController = rememberNavController()
            val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
            NavHost(navController, NavigationScreen.HistoryScreen.route) {
                composable(NavigationScreen.HistoryScreen.route) { HistoryScreen(viewModel, sheetState, navController) }
                composable(NavigationScreen.EditTicketBottomScreen.route) { Text("edit") }
            }
        }
        rule.onNodeWithText("Bearbeiten").performClick()
        // Waits up to 5 s for the nearby stations to become exactly the proxy's one-station list.
        rule.waitUntil(5_000) { viewModel.nearbyStationsState.value == listOf(lehmen) }
        rule.onNodeWithText("edit").assertExists()
        // The edit route shows, and the state carries the very ticket that was clicked.
        assertEquals(ticket, viewModel.editTicketState.value)
    }
}
