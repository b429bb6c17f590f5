/*
 * Composes a NavHost that starts on the on-journey route and has a check-in destination showing
 * only a marker text. NavigationHostLambda with kind 0 drives the start route while the view
 * model's payment dialog flag is set. The test expects the host to move to the check-in
 * destination and to clear that flag. The library is started with a blank key before the view
 * model is built on the same application.
 */
package checkinscreen

import de.db.dbs.zalbevik.navigation.ComposeScreenTest
import de.db.dbs.zalbevik.navigation.startLibraryWithBlankKey
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.Text
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.onNodeWithText
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.checkin4.CheckInViewModel
import de.db.dbs.zalbevik.navigation.NavigationHostLambda
import de.db.dbs.zalbevik.navigation.NavigationScreen
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The on-journey destination (NavigationHostLambda, kind 0) with the payment dialog open. */
@RunWith(RobolectricTestRunner::class)
class JourneyCheckInScreenTest : ComposeScreenTest() {
    @Test
    fun onJourney_withThePaymentDialogOpen_closesItAndLeadsToTheCheckIn() {
        startLibraryWithBlankKey(app)
        val viewModel = CheckInViewModel(app)
        // The dialog is marked open before composition, so the lambda sees it on its first pass.
        viewModel.setPaymentDialogVisible(true)
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            val navController = rememberNavController()
            NavHost(navController, NavigationScreen.OnJourneyScreen.route) {
                // The lambda returned by NavigationHostLambda is invoked directly with the back
                // stack entry, the current composer and 0, and it gets a fresh false state.
                composable(NavigationScreen.OnJourneyScreen.route) { NavigationHostLambda(app, viewModel, mutableStateOf(false), navController, 0)(it, currentComposer, 0) }
                composable(NavigationScreen.CheckInScreen.route) { Text("check-in") }
            }
        }

        // The marker text is composed only by the check-in destination, so finding it means
        // navigation left the start route.
        rule.onNodeWithText("check-in").assertExists()
        assertFalse(viewModel.isPaymentDialogVisible())
    }
}
