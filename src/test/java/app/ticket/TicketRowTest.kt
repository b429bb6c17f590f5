package app.ticket

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.ticket2.TicketViewModel
import de.db.dbs.traviolib.api.v1.StationApi
import de.db.dbs.traviolib.api.v1.model.Station
import de.db.dbs.traviolib.api.v1.model.TicketDetail
import de.db.dbs.traviolib.api.v1.model.TicketSummary
import de.db.dbs.zalbevik.navigation.HistoryScreen
import de.db.dbs.zalbevik.navigation.NavigationScreen
import java.lang.reflect.Proxy
import java.math.BigDecimal
import java.time.OffsetDateTime
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A ticket's edit button in the history (ArrivalLocationEffect): the stations around its arrival are loaded for the edit, then the edit sheet opens with it. */
@RunWith(RobolectricTestRunner::class)
class TicketRowTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun tearDown() = stopKoin()

    @OptIn(ExperimentalMaterialApi::class)
    @Test
    fun editLoadsTheStationsAroundTheArrival() {
        val viewModel = TicketViewModel(ApplicationProvider.getApplicationContext<Application>())
        val lehmen = Station("8003652", "Lehmen", BigDecimal("50.28"), BigDecimal("7.46"))
        val stationApi = Proxy.newProxyInstance(StationApi::class.java.classLoader, arrayOf(StationApi::class.java)) { _, method, _ ->
            if (method.name == "requestStationsInRange") listOf(lehmen) else throw UnsupportedOperationException(method.name)
        } as StationApi
        TicketViewModel::class.java.getDeclaredField("stationApi").apply { isAccessible = true }.set(viewModel, lazyOf(stationApi))
        val ticket = TicketDetail("VRM Einzelfahrt", OffsetDateTime.now().minusHours(2), OffsetDateTime.now().minusHours(1), BigDecimal("5.0"), "Preisstufe 3",
            "Koblenz Hbf", "8000206", "Winningen(Mosel)", "8006481", BigDecimal("7.50"), BigDecimal("50.32"), UUID.randomUUID(), true, true, false, "00259131", 0, 0, 0, "NONE", "SECOND")
        viewModel.documentUri.value = listOf(ticket)
        viewModel.complaintText.value = TicketSummary(BigDecimal("5.0"), BigDecimal("4.5"), BigDecimal("0.5"), true, false)

        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            val navController = rememberNavController()
            val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
            NavHost(navController, startDestination = NavigationScreen.HistoryScreen.route) {
                composable(NavigationScreen.HistoryScreen.route) { HistoryScreen(viewModel, sheetState, navController) }
                composable(NavigationScreen.EditTicketBottomScreen.route) { Text("edit") }
            }
        }
        rule.onNodeWithText("Bearbeiten").performClick()
        rule.waitUntil(5_000) { viewModel.listState.value == listOf(lehmen) }

        rule.onNodeWithText("edit").assertExists()
        assertEquals(ticket, viewModel.messageState.value)
    }
}
