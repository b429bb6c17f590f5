/*
 * Builds a real CheckInViewModel after starting the library with the blank key and granting the
 * required permissions. It then renders either the graph's check-in destination or the
 * ride-options bottom sheet on a bare ComponentActivity. The first test sets searchOptionsState
 * before rendering and reads the options back on screen. The second test clicks through the sheet
 * and reads the new options back from that same state. After each test the library's work is
 * cancelled and Koin is stopped, so the next test can start both again.
 */
package app.checkin4

import de.db.dbs.zalbevik.navigation.cancelLibraryWork
import de.db.dbs.zalbevik.navigation.startLibraryWithBlankKey
import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.travel.SelectedOptions
import de.db.dbs.traviolib.api.v1.model.TravelClassType
import de.db.dbs.zalbevik.navigation.NavigationHostLambda
import de.db.dbs.zalbevik.navigation.NavigationScreen
import androidx.compose.runtime.currentComposer
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import de.db.dbs.zalbevik.navigation.BottomSheetTrackingServices
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import app.travel.BahnCardType
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import de.db.dbs.zalbevik.common.composable.component.permission.giveRequiredPermissions

/** The check-in screen (the graph's NavigationHostLambda, kind 1) before check-in: it shows the view model's ride options and the station lookup, and the ride options sheet changes them. */
@RunWith(RobolectricTestRunner::class)
// The app's Application starts the app's Koin (the screen's error handler reads the payment state through it); the library is started again with the blank key.
class BeOutScreenTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun tearDown() {
        // Stops the work started by startLibraryWithBlankKey, so it does not run on into the next
        // test.
        cancelLibraryWork()
        stopKoin()
    }

    /**
     * Robolectric's application context, used for the library start, the permission grant and the
     * view model alike.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * The library start and the permission grant come before the constructor, so both are in place
     * when the view model is created.
     */
    private fun checkInViewModel(): CheckInViewModel {
        startLibraryWithBlankKey(app)
        giveRequiredPermissions(app)
        return CheckInViewModel(app)
    }

    @Test
    fun notCheckedIn_showsTheRideOptionsAndTheStationSearch() {
        val viewModel = checkInViewModel()
        // Set before setContent, so the screen's first composition already reads these options.
        viewModel.searchOptionsState.value = SelectedOptions(2, TravelClassType.SECOND, BahnCardType.NONE, 1, 3)

        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            val navController = rememberNavController()
            NavHost(navController, NavigationScreen.CheckInScreen.route) {
                // NavigationHostLambda yields a composable lambda that is called here by hand,
                // with the current composer and 0 as its changed flags.
                composable(NavigationScreen.CheckInScreen.route) { NavigationHostLambda(app, viewModel, mutableStateOf(false), navController, 1)(it, currentComposer, 0) }
            }
        }

        // The searching text shows where a station name would otherwise be.
        rule.onNodeWithText("Haltestelle wird gesucht …").assertExists()
        // The line mirrors the options set above: counts 2, 1 and 3 from the first and last two
        // arguments.
        rule.onNodeWithText("2 Mitreisende, 1 Kinder, 3 Fahrräder").assertExists()
    }

    @Test
    fun rideOptionsSheet_changesTheOptionsTheCheckInUses() {
        val viewModel = checkInViewModel()
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            BottomSheetTrackingServices(rememberNavController(), viewModel)
        }

        // The first "+" raises the companion count from 0 to 1, as the assertion on
        // additionalTravelerCount shows.
        rule.onAllNodesWithText("+")[0].performClick()
        rule.onNodeWithText("1. Klasse").performClick()
        // Lets the clicks' state updates settle before the view model's state is read outside
        // Compose.
        rule.waitForIdle()

        // The sheet writes its choice back into the view model's searchOptionsState as a
        // SelectedOptions.
        val options = viewModel.searchOptionsState.value as SelectedOptions
        assertEquals(1, options.additionalTravelerCount)
        assertEquals(TravelClassType.FIRST, options.travelerClass)
    }
}
