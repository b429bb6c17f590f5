/*
 * Checks that the journey animation route shows the error text once its station view model
 * receives an error load state. The library and Koin start before the view model is built. Then
 * JourneyScreen is hosted as the only destination of a NavHost in a Robolectric activity, and the
 * error state is sent on the UI thread.
 */
package de.db.dbs.zalbevik.navigation

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.onNodeWithText
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.journey.ui.LoadState
import app.journey4.StationViewModel
import de.db.dbs.traviolib.api.v1.model.Station
import de.db.dbs.zalbevik.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.math.BigDecimal

/** The journey animation route (JourneyScreen over the station view model) tells how the check-in went. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class JourneyAnimationTextTest : ComposeScreenTest() {
    /**
     * The single station handed to startStationKoin. Its coordinates are built from strings, so
     * BigDecimal keeps exactly these digits.
     */
    private val here = Station("8000105", "Frankfurt Hbf", BigDecimal("50.1070"), BigDecimal("8.6630"))

    @Test
    fun failedCheckIn_saysSo() {
        // The journey screen reads the library's journey state, as on a device: the library is started.
        startLibraryWithBlankKey(app)
        startStationKoin(here, null)
        val viewModel = StationViewModel()
        // Runs the tasks queued on the main looper by the setup steps above, so they have finished
        // before the screen is composed.
        shadowOf(Looper.getMainLooper()).idle()
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            val navController = rememberNavController()
            // The start destination is the same pattern string as the one composable, so the graph
            // opens straight on JourneyScreen without any navigate call.
            NavHost(navController, NavigationScreen.JourneyAnimationScreen.route + "/{type}") {
                composable(NavigationScreen.JourneyAnimationScreen.route + "/{type}") { JourneyScreen(viewModel, navController) }
            }
        }
        // The state is sent only after setContent, so the screen is already composed and observing
        // the view model when the error arrives.
        rule.runOnUiThread { viewModel.sendAction(LoadState.ERROR) }

        // The test rule's finder waits for Compose to be idle, so the recomposition caused by the
        // error state has run before the lookup.
        rule.onNodeWithText(app.getString(R.string.animation_text_error)).assertExists()
    }
}
