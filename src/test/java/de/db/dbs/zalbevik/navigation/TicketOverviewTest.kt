package de.db.dbs.zalbevik.navigation

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.checkin4.CheckInViewModel
import app.di3.KoinContext
import app.storage2.ProfileStore
import de.db.dbs.traviolib.api.v1.model.Journey
import de.db.dbs.traviolib.api.v1.model.TravelCardType
import de.db.dbs.traviolib.api.v1.model.TravelClassType
import de.db.dbs.traviolib.internal.axon.AxonEventState
import de.db.dbs.zalbevik.R
import de.db.dbs.zalbevik.common.composable.component.permission.giveRequiredPermissions
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.OffsetDateTime
import java.util.UUID

/** The on-journey screen's "Ticket anzeigen" opens the ticket sheet, which shows the running journey's ride options below the ticket. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TicketOverviewTest : ComposeScreenTest() {
    @Test
    fun showTicket_showsTheClassTheCountsAndTheTravelCard() {
        giveRequiredPermissions(app)
        startLibraryWithBlankKey(app)
        val store = KoinContext.koin.get<ProfileStore>()
        store.setPendingJourney2(Journey(UUID.randomUUID(), OffsetDateTime.now().minusMinutes(20), "8000105", "Frankfurt Hbf", TravelClassType.FIRST,
            travelCard = TravelCardType.BC50FIRST, additionalAdultTravelers = 0, childrenCount = 2, bicyclesCount = 1, entitlement = "E1", enableManualCheckout = true))
        store.setAxonEventState(AxonEventState.AXON_CHECKED_IN)
        val viewModel = CheckInViewModel(app)
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            val navController = rememberNavController()
            NavHost(navController, NavigationScreen.OnJourneyScreen.route) {
                composable(NavigationScreen.OnJourneyScreen.route) { NavigationHostLambda(app, viewModel, mutableStateOf(false), navController, 0)(it, currentComposer, 0) }
                composable(NavigationScreen.TicketBottomSheet.route) { Column { TicketOverview(viewModel) { Text("ticket") } } }
            }
        }
        rule.onNodeWithText(app.getString(R.string.checkin_show_ticket)).performClick()

        rule.onNodeWithText("ticket").assertExists()
        rule.onNodeWithText(app.getString(R.string.ride_options_first_class)).assertExists()
        rule.onNodeWithText("2 " + app.getString(R.string.options_children)).assertExists()
        rule.onNodeWithText("1 " + app.getString(R.string.options_bicycle)).assertExists()
        rule.onNodeWithText(app.getString(R.string.additional_traveller), substring = true).assertDoesNotExist()
        rule.onNodeWithText(app.getString(R.string.BC50FIRST)).assertExists()
    }
}
