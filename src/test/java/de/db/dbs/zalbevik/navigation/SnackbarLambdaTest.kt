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
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The graph's check-in animation and be-out destinations, as AppNavGraph builds them: SnackbarLambda's kinds 1 and 0. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SnackbarLambdaTest : ComposeScreenTest() {
    private lateinit var navController: NavHostController
    private lateinit var viewModel: CheckInViewModel

    private fun show(start: NavigationScreen) {
        startLibraryWithBlankKey(app)
        viewModel = CheckInViewModel(app)
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            navController = rememberNavController()
            NavHost(navController, start.route) {
                composable(NavigationScreen.CheckInScreen.route) { Text("check-in screen") }
                composable(NavigationScreen.CheckInAnimationScreen.route) { SnackbarLambda(viewModel, navController, 1)(it, currentComposer, 0) }
                composable(NavigationScreen.OnJourneyScreen.route) { Text("journey screen") }
                composable(NavigationScreen.BeOutBottomSheet.route) { SnackbarLambda(viewModel, navController, 0)(it, currentComposer, 0) }
            }
        }
        rule.waitForIdle()
    }

    private fun routes() = navController.currentBackStack.value.mapNotNull { it.destination.route }

    private fun waitForRoute(route: String) = rule.waitUntil(3_000) { routes().lastOrNull() == route }

    @Test
    fun checkInAnimation_withoutAStationNearby_leadsBackToTheCheckInScreenOnce() {
        show(NavigationScreen.CheckInAnimationScreen)
        waitForRoute(NavigationScreen.CheckInScreen.route)

        rule.onNodeWithText("check-in screen").assertExists()
        assertEquals(listOf(NavigationScreen.CheckInScreen.route), routes().filter { it != navController.graph.route })
    }

    @Test
    fun checkInAnimation_afterAFailedCheckIn_aSuccessfulOneLeadsToTheJourney() {
        show(NavigationScreen.CheckInAnimationScreen)
        waitForRoute(NavigationScreen.CheckInScreen.route)

        // The second check-in goes through (as CheckInCoroutine marks it) while its animation shows.
        rule.runOnUiThread { navController.navigate(NavigationScreen.CheckInAnimationScreen.route) }
        rule.waitForIdle()
        rule.runOnUiThread { viewModel.setCheckedIn(true) }

        waitForRoute(NavigationScreen.OnJourneyScreen.route)
        rule.onNodeWithText("journey screen").assertExists()
    }

    @Test
    fun beOut_asksToEndTheJourney_andCancelLeaves() {
        show(NavigationScreen.CheckInScreen)
        rule.runOnUiThread { navController.navigate(NavigationScreen.BeOutBottomSheet.route) }

        rule.onNodeWithText(app.getString(de.db.dbs.zalbevik.R.string.checkout_confirm_question)).assertExists()
        rule.onNodeWithText(app.getString(de.db.dbs.zalbevik.R.string.checkout_cancel)).performClick()
        rule.onNodeWithText("check-in screen").assertExists()
    }
}
