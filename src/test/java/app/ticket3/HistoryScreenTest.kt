/*
 * Composes HistoryScreen and DetailTicketBottomScreen in a NavHost that shares one TicketViewModel
 * and a hidden modal sheet state. The view model's daily tickets and summary are set directly, so
 * no backend load is needed. The test checks the day tab label, the amount-to-pay line, and the
 * departure → arrival line. It then checks that clicking the ticket's name leads to the detail
 * destination with the booking number. createEmptyComposeRule is used because Robolectric builds
 * the activity and the content is set on it; stopKoin clears global Koin state after the test.
 */
package app.ticket3

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.ticket2.TicketViewModel
import de.db.dbs.traviolib.api.v1.model.TicketDetail
import de.db.dbs.traviolib.api.v1.model.TicketSummary
import de.db.dbs.zalbevik.navigation.DetailTicketBottomScreen
import de.db.dbs.zalbevik.navigation.HistoryScreen
import de.db.dbs.zalbevik.navigation.NavigationScreen
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal
import java.time.OffsetDateTime
import java.util.UUID

/** The history's day page shows the view model's tickets and sums; tapping a ticket opens its detail sheet. */
@RunWith(RobolectricTestRunner::class)
class HistoryScreenTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun tearDown() {
        stopKoin()
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Test
    fun dailyPage_showsTheTickets_andATappedTicketOpensItsDetail() {
        val viewModel = TicketViewModel(ApplicationProvider.getApplicationContext<Application>())
        // The booking reference passed here is the number the detail sheet is expected to show
        // after the click.
        val ticket = TicketDetail("VRM Einzelfahrt", OffsetDateTime.now().minusHours(2), OffsetDateTime.now().minusHours(1), BigDecimal("5.0"), "Preisstufe 3", "Koblenz Hbf", "8000206", "Winningen(Mosel)", "8006481", null, null, UUID.randomUUID(), true, false, false, "00259131", 0, 0, 0, "NONE", "SECOND")
        viewModel.dailyTickets.value = listOf(ticket)
        // The second amount (4.5) is the one the "Zu zahlen" line is expected to show; the first
        // and third amounts are not asserted.
        viewModel.dailySummary.value = TicketSummary(BigDecimal("5.0"), BigDecimal("4.5"), BigDecimal("0.5"), true, false)

        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            val navController = rememberNavController()
            // Starts hidden, so the detail appears only through the click's navigation.
            val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
            NavHost(navController, startDestination = NavigationScreen.HistoryScreen.route) {
                composable(NavigationScreen.HistoryScreen.route) { HistoryScreen(viewModel, sheetState, navController) }
                composable(NavigationScreen.DetailTicketBottomScreen.route) { DetailTicketBottomScreen(navController, viewModel, sheetState) }
            }
        }

        rule.onNodeWithText("Tage").assertExists()
        rule.onNodeWithText("Zu zahlen: 4.5").assertExists()
        rule.onNodeWithText("Koblenz Hbf → Winningen(Mosel)").assertExists()
        // The booking number is not on the day page, so finding it next proves the click reached
        // the detail destination.
        rule.onNodeWithText("VRM Einzelfahrt").performClick()
        rule.onNodeWithText("Buchungsnummer: 00259131").assertExists()
    }
}
