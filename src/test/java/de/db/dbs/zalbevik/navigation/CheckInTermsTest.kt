/*
 * Renders JourneyScreenParentSegment in a NavHost beside two plain-text routes, one for the web
 * view sheet that prints its urlAddon argument and one for payment, so each navigation shows up as
 * a readable text. show() grants permissions, starts the library, starts the station Koin setup
 * with one station and the given payment info, builds a StationViewModel, and idles the main
 * looper both before and after setContent so queued main-thread work has run before the first
 * assertion. The AccountResetter is a lazy that throws when read, so any use of it fails the test.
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
import androidx.compose.material.Text
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onAllNodesWithText
import app.core.AccountResetter
import de.db.dbs.zalbevik.common.composable.component.permission.giveRequiredPermissions
import app.journey4.StationViewModel
import de.db.dbs.traviolib.api.v1.model.PaymentInfo
import de.db.dbs.traviolib.api.v1.model.Station
import de.db.dbs.zalbevik.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.math.BigDecimal

/** The check-in screen over the station view model (JourneyScreenParentSegment) opens the check-in terms, and the payment while that blocks the check-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CheckInTermsTest : ComposeScreenTest() {
    /**
     * The one station handed to the station Koin setup, and so the station the screen checks in
     * at.
     */
    private val here = Station("8000105", "Frankfurt Hbf", BigDecimal("50.1070"), BigDecimal("8.6630"))

    /** The check-in screen over the station view model, the library's payment as given. */
    private fun show(paymentInfo: PaymentInfo?) {
        giveRequiredPermissions(app)
        // The screen reads the profile from the library, started with the blank key.
        startLibraryWithBlankKey(app)
        // Must follow the library start, since the payment info given here is what the screen
        // checks before it allows a check-in.
        startStationKoin(here, paymentInfo)
        val viewModel = StationViewModel()
        // Runs what creating the view model posted to the main looper before the screen is
        // composed.
        shadowOf(Looper.getMainLooper()).idle()
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            val navController = rememberNavController()
            NavHost(navController, NavigationScreen.CheckInScreenNew.route) {
                composable(NavigationScreen.CheckInScreenNew.route) { JourneyScreenParentSegment(viewModel, navController, lazy<AccountResetter> { throw UnsupportedOperationException() }) }
                // The {urlAddon} placeholder makes the route carry the document name, echoed back
                // so the test can read which document opened.
                composable(NavigationScreen.WebViewBottomSheet.route + "/{urlAddon}") { Text("document " + it.arguments?.getString("urlAddon")) }
                composable(NavigationScreen.PaymentScreen.route) { Text("payment screen") }
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun termsOfUse_openInTheWebViewSheet() {
        show(null)

        rule.onNodeWithText(app.getString(R.string.more_agb)).performClick()
        // The terms link must navigate with agb.html as its urlAddon.
        rule.onNodeWithText("document agb.html").assertExists()
    }

    @Test
    fun paymentNotActivated_leadsToThePaymentScreen() {
        // A registered PayPal payment; the test expects this state to block the check-in and offer
        // the payment headline.
        show(PaymentInfo(PaymentInfo.PaymentType.PAYPAL, true, PaymentInfo.Status.REGISTERED, PaymentInfo.CreditCardType.UNKNOWN, null, null, null, false))

        // The headline may appear only after the payment info has been read, so the test waits up
        // to 5 000 ms before clicking it.
        rule.waitUntil(5_000) { rule.onAllNodesWithText(app.getString(R.string.payment_headline)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.payment_headline)).performClick()
        rule.onNodeWithText("payment screen").assertExists()
    }
}
