/*
 * Four Robolectric tests, each in its own subclass of one abstract base, run history screens
 * against a local BackendServer. The base's setUp starts that server together with the library,
 * signs a user up on it and grants permissions; its tearDown stops the server. ResetTariffCardTest
 * walks the full main tabs into the tariff reset dialog and counts resets through the library's
 * history api, and TicketEditFormTest sends an edit and reads the server's upload counts.
 * HistoryBillingTest and HistoryErrorSnackbarTest put state straight into a TicketViewModel and
 * host HistoryScreen alone. Waits reach 20 000 ms, as results arrive over the network and through
 * retries.
 */
package de.db.dbs.zalbevik.navigation

import android.app.Application
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performTextInput
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.ticket2.TicketViewModel
import app.ticket2.HistoryAllEntry
import de.db.dbs.traviolib.api.v1.error.ZalbevikError
import de.db.dbs.traviolib.api.v1.model.HistoryBilling
import de.db.dbs.traviolib.api.v1.model.TicketSummary
import java.time.LocalDate
import de.db.dbs.traviolib.api.v1.model.TicketDetail
import okhttp3.OkHttpClient
import okhttp3.Request
import java.math.BigDecimal
import java.time.OffsetDateTime
import java.util.UUID
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.di2.signUpOnStandInBackend
import de.db.dbs.traviolib.ZalbevikLib
import de.db.dbs.zalbevik.R
import de.db.dbs.zalbevik.common.composable.component.permission.giveRequiredPermissions
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.backend.BackendServer

/**
 * The history's sheets against the stand-in backend, for a signed-up user (one test a class: the library's start
 * leaves background work that would fail a second test of a class).
 */
abstract class HistorySheetsTest {
    /**
     * An empty compose rule, since each test builds its own activity or opens the main tabs and so
     * sets its content itself.
     */
    @get:Rule
    val rule = createEmptyComposeRule()
    protected val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * lateinit: assigned in setUp before any test body, and read by tearDown and by the edit
     * test's upload query.
     */
    protected lateinit var server: BackendServer

    @Before
    fun setUp() {
        // The server must be running before signUpOnStandInBackend, which registers the phone
        // number on it.
        server = startOnStandInBackend(app, "5a1d")
        signUpOnStandInBackend(server, "+491704444447")
        giveRequiredPermissions(app)
    }

    @After
    fun tearDown() = stopStandInBackend(server)
}

/** The discount tariff sheet (the history summary's target) shows the reset tariff card; its confirmed reset reaches the backend. */
@RunWith(RobolectricTestRunner::class)
class ResetTariffCardTest : HistorySheetsTest() {
    @OptIn(ExperimentalTestApi::class)
    @Test
    fun discountTariffSheet_resetsTheTariff() {
        // The returned activity is not kept; the rule finds nodes in whatever composition the tabs
        // set up.
        openMainTabs(app)
        // The title can exist before it is clickable, so the wait requires both matchers on the
        // same node.
        rule.waitUntilAtLeastOneExists(hasText(app.getString(R.string.titleActivity)) and hasClickAction(), 20_000)
        // onLast picks the last node when the title matches more than once.
        rule.onAllNodesWithText(app.getString(R.string.titleActivity)).onLast().performClick()
        rule.waitUntilAtLeastOneExists(hasText("Zu zahlen:", substring = true), 20_000)
        // The summary row is found by its payable label and, when clicked, opens the discount
        // tariff sheet.
        rule.onAllNodesWithText("Zu zahlen:", substring = true).onLast().performClick()
        val reset = app.getString(R.string.reset_tariff_card_button)
        // This text shows the card has no reset yet, so the reset count starts from zero.
        rule.waitUntilAtLeastOneExists(hasText(app.getString(R.string.reset_tariff_card_no_active_reset_date)), 20_000)
        // The reset text first matches the card's button.
        rule.onAllNodesWithText(reset).onLast().performClick()
        rule.waitUntilAtLeastOneExists(hasText(app.getString(R.string.reset_tariff_dialog_text)), 5_000)
        // Once the dialog is shown, the last match of the same text is the dialog's confirm
        // button.
        rule.onAllNodesWithText(reset).onLast().performClick()
        // Each call reads the backend's tariff reset list through the library, blocking the test
        // thread on the suspend call.
        val resets = { runBlocking { ZalbevikLib.getInstance().historyApi.getTariffResetList().content.size } }
        rule.waitUntil(20_000) { resets() > 0 }
        // Exactly one reset, so the confirm click must not have sent two.
        assertEquals(1, resets())
    }
}

/** The edit sheet's Send: the message reaches the backend's incidents and the confirmation follows. */
@RunWith(RobolectricTestRunner::class)
class TicketEditFormTest : HistorySheetsTest() {
    @OptIn(ExperimentalMaterialApi::class, ExperimentalTestApi::class)
    @Test
    fun editSheet_sendsTheMessage_andConfirms() {
        val viewModel = TicketViewModel(app)
        // Set before composition, so the edit sheet opens on this ticket.
        viewModel.editTicket.value = TicketDetail("VRM Einzelfahrt", OffsetDateTime.now().minusHours(2), OffsetDateTime.now().minusHours(1), BigDecimal("5.0"), "Preisstufe 3",
            "Koblenz Hbf", "8000206", "Winningen(Mosel)", "8006481", BigDecimal("7.50"), BigDecimal("50.32"), UUID.randomUUID(), true, true, false, "00259131", 0, 0, 0, "NONE", "SECOND")
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            val navController = rememberNavController()
            val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
            NavHost(navController, NavigationScreen.EditTicketBottomScreen.route) {
                composable(NavigationScreen.EditTicketBottomScreen.route) { Column { EditTicketBottomScreen(navController, viewModel, sheetState) } }
                composable(NavigationScreen.EditTicketConfirmationScreen.route) { EditTicketConfirmationScreen(navController) }
            }
        }
        // The only node with a set-text action is the message field.
        rule.onNode(hasSetTextAction()).performTextInput("Ausstieg in Winningen")
        rule.onNodeWithText(app.getString(R.string.main_send)).performClick()
        // Fetches the server's /uploads page and takes the count after the first key ending in
        // mobile/v2/incidents, or null while no such key exists.
        val incidents = {
            OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "/uploads").build()).execute()
                .use { Regex("\"[^\"]*mobile/v2/incidents\"\\s*:\\s*(\\d+)").find(it.body!!.string())?.groupValues?.get(1) }
        }
        // Polls until the incidents key appears at all.
        rule.waitUntil(20_000) { incidents() != null }
        // A count of exactly 1 means Send posted one incident.
        assertEquals("1", incidents())
        // The confirmation route's text must follow the send within 5 000 ms.
        rule.waitUntilAtLeastOneExists(hasText(app.getString(R.string.ticket_edit_confirmation)), 5_000)
    }
}

/** The history's month opens its invoice: an invoice the backend does not know is reported as the billing download's failure. */
@RunWith(RobolectricTestRunner::class)
class HistoryBillingTest : HistorySheetsTest() {
    @OptIn(ExperimentalMaterialApi::class)
    @Test
    fun allPage_invoiceButtonDownloadsTheBilling() {
        // A view model with no loaded history; historyMonths is filled by hand on the next lines.
        val viewModel = TicketViewModel(app)
        val summary = TicketSummary(BigDecimal.ONE, BigDecimal.ONE, BigDecimal.ZERO, false, false)
        val billing = HistoryBilling("MONTHLY", "R000000-unknown", OffsetDateTime.now(), null, null, "OPEN", null, null)
        // One month entry for today holding the summary and the single billing, so the all tab
        // shows one invoice button.
        viewModel.historyMonths.value = listOf(HistoryAllEntry(LocalDate.now(), null, null, summary, listOf(billing), emptyList<Any>(), null, 6))
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            val navController = rememberNavController()
            val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
            NavHost(navController, NavigationScreen.HistoryScreen.route) {
                composable(NavigationScreen.HistoryScreen.route) { HistoryScreen(viewModel, sheetState, navController) }
            }
        }
        // The invoice button sits on the all tab, so that tab is opened first.
        rule.onNodeWithText(app.getString(R.string.history_tab_all)).performClick()
        rule.onNodeWithContentDescription("Download Button").performClick()
        // The download's retries wait on the main looper's clock.
        rule.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); viewModel.messageFlow.value != null }
        // The failure arrives in messageFlow as a ZalbevikError; the cast fails the test if
        // anything else is posted there.
        assertEquals("LCL_BILLING_DOWNLOAD_FAILED", (viewModel.messageFlow.value as ZalbevikError).errorCode)
    }
}

/** The history shows the view model's error once in its snackbar, which then clears it. */
@RunWith(RobolectricTestRunner::class)
class HistoryErrorSnackbarTest : HistorySheetsTest() {
    @OptIn(ExperimentalMaterialApi::class, ExperimentalTestApi::class)
    @Test
    fun historyError_showsInTheSnackbar_andIsCleared() {
        val viewModel = TicketViewModel(app)
        // Set before composition, so the snackbar has the error to show on first draw.
        viewModel.messageFlow.value = IllegalStateException("Netz weg")
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            val navController = rememberNavController()
            val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
            NavHost(navController, NavigationScreen.HistoryScreen.route) {
                composable(NavigationScreen.HistoryScreen.route) { HistoryScreen(viewModel, sheetState, navController) }
            }
        }
        // The raw exception message appears as the snackbar's text.
        rule.waitUntilAtLeastOneExists(hasText("Netz weg"), 5_000)
        // Each poll advances the main looper by 500 ms so the snackbar's timeout can run; the wait
        // ends once the screen has set messageFlow back to null.
        rule.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); viewModel.messageFlow.value == null }
    }
}
