/*
 * Checks that sliding the check-in control on the graph's check-in destination
 * (NavigationHostLambda with kind 1) opens the check-in animation and leaves the check-in screen
 * off the back stack. The view model gets a located station, so the screen has somewhere to check
 * in. A placeholder text stands in as the animation destination. After a real swipe, the test
 * reads the back stack from the controller captured during composition.
 */
package de.db.dbs.zalbevik.navigation

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.Text
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.compose.ui.geometry.Offset
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.checkin4.CheckInViewModel
import de.db.dbs.zalbevik.common.composable.component.permission.giveRequiredPermissions
import de.db.dbs.traviolib.api.v1.model.Station
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

/** The graph's check-in destination (NavigationHostLambda, kind 1): its slider opens the check-in animation in its place. */
@RunWith(RobolectricTestRunner::class)
class NavigationHostLambdaTest : ComposeScreenTest() {
    /**
     * Assigned inside setContent, so the test can read the back stack after composition.
     */
    private lateinit var navController: NavHostController

    @Test
    fun checkIn_slidOverAStation_opensTheCheckInAnimationInItsPlace() {
        startLibraryWithBlankKey(app)
        giveRequiredPermissions(app)
        val viewModel = CheckInViewModel(app)
        // Setting the location state directly makes the screen name this station without any
        // location fix.
        viewModel.locationState.value = Station("8000105", "Frankfurt Hbf", BigDecimal("50.1070"), BigDecimal("8.6630"))
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            navController = rememberNavController()
            NavHost(navController, NavigationScreen.CheckInScreen.route) {
                // NavigationHostLambda returns a composable function value, called here by hand
                // with the back stack entry, the current composer and 0 as its changed flags.
                composable(NavigationScreen.CheckInScreen.route) { NavigationHostLambda(app, viewModel, mutableStateOf(false), navController, 1)(it, currentComposer, 0) }
                // A plain text destination, so arrival can be detected by its text alone.
                composable(NavigationScreen.CheckInAnimationScreen.route) { Text("check-in animation") }
            }
        }

        rule.onNodeWithText(app.getString(de.db.dbs.zalbevik.R.string.checkin_nearest_station, "Frankfurt Hbf")).assertExists()
        // The thumb is dragged to the right edge of the screen.
        val slider = rule.onNodeWithTag("CheckInBox")
        // The target x is the root's last pixel column expressed in the slider's own coordinates.
        // For example, with a root 1080 wide and the slider at x 40, the target is 1039, which
        // lands on root pixel 1079.
        val edge = rule.onRoot().fetchSemanticsNode().size.width - 1f - slider.fetchSemanticsNode().positionInRoot.x
        // A slow 1000 ms drag from the slider's centre to the right edge.
        slider.performTouchInput { swipe(center, Offset(edge, center.y), 1000) }

        rule.onNodeWithText("check-in animation").assertExists()
        // Drops the graph's own entry and entries without a route. Exactly one remaining route
        // means the check-in screen was replaced rather than kept below the animation.
        assertEquals(listOf(NavigationScreen.CheckInAnimationScreen.route), navController.currentBackStack.value.mapNotNull { it.destination.route }.filter { it != navController.graph.route })
    }
}
