package de.db.dbs.zalbevik.navigation

import android.app.Application
import android.location.Location
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import androidx.compose.material.Text
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onAllNodesWithText
import app.core.AccountResetter
import app.di3.KoinContext
import de.db.dbs.traviolib.AppInfo
import de.db.dbs.traviolib.ZalbevikLib
import de.db.dbs.zalbevik.common.composable.component.permission.giveRequiredPermissions
import app.journey4.StationViewModel
import app.theme2.AppFlavor
import app.ticket2.StationLambdas
import de.db.dbs.traviolib.api.v1.CheckInCheckOutApi
import de.db.dbs.traviolib.api.v1.StationApi
import de.db.dbs.traviolib.api.v1.UserProfileApi
import de.db.dbs.traviolib.api.v1.model.BeOut
import de.db.dbs.traviolib.api.v1.model.CheckInOptions
import de.db.dbs.traviolib.api.v1.model.Journey
import de.db.dbs.traviolib.api.v1.model.JourneyState
import de.db.dbs.traviolib.api.v1.model.LastLocationUpdateState
import de.db.dbs.traviolib.api.v1.model.PaymentInfo
import de.db.dbs.traviolib.api.v1.model.Station
import de.db.dbs.zalbevik.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy
import java.math.BigDecimal

/** The check-in screen over the station view model (JourneyScreenParentSegment) opens the check-in terms, and the payment while that blocks the check-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CheckInTermsTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() = stopKoin()

    private val here = Station("8000105", "Frankfurt Hbf", BigDecimal("50.1070"), BigDecimal("8.6630"))

    /** As in StationViewModelTest: the app's own definitions, the library's APIs answered here. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> api(type: Class<T>, answers: Map<String, Any?>): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(type)) { _, method, _ -> answers[method.name] } as T

    private class IdleJourneys : CheckInCheckOutApi {
        override suspend fun checkIn(currentLocation: Location, evaId: String, checkInOptions: CheckInOptions, stationManualSelected: Boolean) {}
        override suspend fun checkOut() {}; override suspend fun syncJourneyState() {}; override suspend fun continueJourney() {}
        override suspend fun triggerInactivity(delayInSeconds: Int) {}; override fun getSessionToken(): String? = null
        override val journey: Journey? = null; override val journeyState: StateFlow<*> = MutableStateFlow(JourneyState.IDLE); override val beOut: BeOut? = null
    }

    /** The check-in screen over the station view model, the library's payment as given. */
    private fun show(paymentInfo: PaymentInfo?) {
        giveRequiredPermissions(app)
        // The screen reads the profile from the library, started with the blank key.
        ZalbevikLib.reset()
        KoinContext.koinApp = null
        ZalbevikLib.init(app, "", AppInfo("de.db.dbs.zalbevik", "1.0", "1", "app-id"))
        startKoin {
            modules(module { listOf(1, 2, 3).forEach { StationLambdas(it).invoke(this) } }, module {
                single<AppFlavor> { AppFlavor.TICKIN }
                factory<StationApi> { api(StationApi::class.java, mapOf("getCurrentLocation" to here.location, "getStationsForMap" to MutableStateFlow(listOf(here)),
                    "getNearestStation" to MutableStateFlow(here), "getLastLocationUpdateState" to MutableStateFlow(LastLocationUpdateState.NOT_FINISHED))) }
                factory<UserProfileApi> { api(UserProfileApi::class.java, mapOf("getPaymentInfoFlow" to MutableStateFlow(paymentInfo), "getUserProfileFlow" to MutableStateFlow(null))) }
                single<CheckInCheckOutApi> { IdleJourneys() }
            })
        }
        val viewModel = StationViewModel()
        shadowOf(Looper.getMainLooper()).idle()
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            val navController = rememberNavController()
            NavHost(navController, NavigationScreen.CheckInScreenNew.route) {
                composable(NavigationScreen.CheckInScreenNew.route) { JourneyScreenParentSegment(viewModel, navController, lazy<AccountResetter> { throw UnsupportedOperationException() }) }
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
        rule.onNodeWithText("document agb.html").assertExists()
    }

    @Test
    fun paymentNotActivated_leadsToThePaymentScreen() {
        show(PaymentInfo(PaymentInfo.PaymentType.PAYPAL, true, PaymentInfo.Status.REGISTERED, PaymentInfo.CreditCardType.UNKNOWN, null, null, null, false))

        rule.waitUntil(5_000) { rule.onAllNodesWithText(app.getString(R.string.payment_headline)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.payment_headline)).performClick()
        rule.onNodeWithText("payment screen").assertExists()
    }
}
