/*
 * Renders the on-journey destination (NavigationHostLambda with kind 0) over a journey stored in
 * the profile store, and checks what it shows under missing permissions and during a manual
 * check-out. show() starts the library, stores a pending checked-in journey, builds a
 * CheckInViewModel and hosts the destination alone. Each test grants its permissions before
 * calling show(), so they are already in place when the screen is composed.
 */
package de.db.dbs.zalbevik.navigation

import android.Manifest
import android.app.Application
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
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
import de.db.dbs.traviolib.api.v1.model.TravelClassType
import de.db.dbs.traviolib.internal.axon.AxonEventState
import de.db.dbs.zalbevik.R
import de.db.dbs.zalbevik.common.composable.component.permission.giveRequiredPermissions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.OffsetDateTime
import java.util.UUID

/** The on-journey destination (NavigationHostLambda, kind 0) over the library's stored journey. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OnJourneyScreenTest : ComposeScreenTest() {
    /**
     * Assigned in show(), so the check-out test can read its flags afterwards.
     */
    private lateinit var viewModel: CheckInViewModel

    /** A journey from Frankfurt Hbf with 2 fellow travellers, 1 child and 1 bicycle, on its way (checked in). */
    private fun show() {
        // Must come first, because the next line reads the store from KoinContext and the view
        // model is built after that.
        startLibraryWithBlankKey(app)
        val store = KoinContext.koin.get<ProfileStore>()
        // The counts 2, 1 and 1 are the ones checkOut_asksFirst_thenEndsTheJourney expects in the
        // options summary.
        store.setPendingJourney2(Journey(UUID.randomUUID(), OffsetDateTime.now().minusMinutes(20), "8000105", "Frankfurt Hbf", TravelClassType.SECOND,
            additionalAdultTravelers = 2, childrenCount = 1, bicyclesCount = 1, entitlement = "E1", enableManualCheckout = true))
        // The journey and its checked-in state are written before the view model and the screen
        // exist.
        store.setAxonEventState(AxonEventState.AXON_CHECKED_IN)
        viewModel = CheckInViewModel(app)
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            val navController = rememberNavController()
            NavHost(navController, NavigationScreen.OnJourneyScreen.route) {
                composable(NavigationScreen.OnJourneyScreen.route) { NavigationHostLambda(app, viewModel, mutableStateOf(false), navController, 0)(it, currentComposer, 0) }
            }
        }
        // Lets composition and its first effects finish, so each test's lookups see the settled
        // screen.
        rule.waitForIdle()
    }

    @Test
    fun withoutLocationPermission_showsTheIssueInPlaceOfTheJourney() {
        // No permission is granted here, so the screen must show the location issue instead of the
        // journey.
        show()

        rule.onNodeWithText(app.getString(R.string.permission_journey_location_headline)).assertExists()
        rule.onNodeWithText(app.getString(R.string.permission_journey_location)).assertExists()
        // The check-out button is absent while the permission issue is shown.
        rule.onNodeWithText(app.getString(R.string.checkin_check_out)).assertDoesNotExist()
    }

    @Test
    fun withoutBackgroundLocation_theButtonOpensTheAppsSettings() {
        // Grants fine location and activity recognition but not background location, so the
        // remaining issue is the one the settings button handles.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION)
        show()

        rule.onNodeWithText(app.getString(R.string.permission_request_button)).performClick()

        // The shadow application records started intents. If none was started, the safe call
        // yields null and the assertion fails.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).nextStartedActivity?.action)
    }

    @Test
    fun checkOut_asksFirst_thenEndsTheJourney() {
        // All required permissions, so the journey itself is shown rather than a permission issue.
        giveRequiredPermissions(app)
        show()

        rule.onNodeWithText(app.getString(R.string.checkin_options_summary, 2, 1, 1)).assertExists()
        rule.onNodeWithText(app.getString(R.string.checkin_check_out)).performClick()
        // Check-out first opens a confirmation; the headline proves it asked.
        rule.onNodeWithText(app.getString(R.string.manual_check_out_headline)).assertExists()
        // Nothing has started checking out before the confirmation is answered.
        assertTrue(!viewModel.isCheckingOut)
        rule.onNodeWithText(app.getString(R.string.journey_button_end_journey)).performClick()
        // The check-out has started (still running, or answered with the library's error or its payment dialog).
        rule.runOnIdle { assertTrue(viewModel.isCheckingOut || viewModel.snackbarHostState.value != null || viewModel.isPaymentDialogVisible) }
        // After confirming, the confirmation is gone whichever of the outcomes above occurred.
        rule.onNodeWithText(app.getString(R.string.manual_check_out_headline)).assertDoesNotExist()
    }
}
