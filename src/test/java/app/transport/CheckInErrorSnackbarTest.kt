package app.transport

import android.app.Application
import android.location.Location
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import app.di3.KoinContext
import app.storage3.SharedAppPreferences
import de.db.dbs.traviolib.AppInfo
import de.db.dbs.traviolib.ZalbevikLib
import de.db.dbs.traviolib.api.v1.CheckInCheckOutApi
import de.db.dbs.traviolib.api.v1.StationApi
import de.db.dbs.traviolib.api.v1.UserProfileApi
import de.db.dbs.traviolib.api.v1.model.BeOut
import de.db.dbs.traviolib.api.v1.model.CheckInOptions
import de.db.dbs.traviolib.api.v1.model.JourneyState
import de.db.dbs.traviolib.api.v1.model.PaymentInfo
import de.db.dbs.traviolib.api.v1.model.Station
import de.db.dbs.traviolib.api.v1.model.UserProfile
import de.db.dbs.zalbevik.MainNavActivity
import de.db.dbs.zalbevik.R
import de.db.dbs.zalbevik.common.composable.component.permission.giveRequiredPermissions
import de.db.dbs.zalbevik.navigation.NavigationScreen
import java.lang.reflect.Proxy
import java.math.BigDecimal
import java.net.SocketTimeoutException
import java.time.Duration
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A check-in the backend refuses: its message shows in the main tabs' snackbar (ResultForwardCoroutine), a network failure's doesn't. */
@RunWith(RobolectricTestRunner::class)
class CheckInErrorSnackbarTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    private class RefusingJourneys(val failure: Exception) : CheckInCheckOutApi {
        override suspend fun checkIn(currentLocation: Location, evaId: String, checkInOptions: CheckInOptions, stationManualSelected: Boolean): Unit =
            throw failure
        override suspend fun checkOut() {}; override suspend fun syncJourneyState() {}; override suspend fun continueJourney() {}
        override suspend fun triggerInactivity(delayInSeconds: Int) {}
        override fun getSessionToken(): String? = null
        override val journey = null; override val beOut: BeOut? = null
        override val journeyState = MutableStateFlow<Any?>(JourneyState.IDLE)
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> answering(type: Class<T>, real: T, answers: Map<String, Any?>): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(type)) { _, m, args -> if (m.name in answers) answers[m.name] else m.invoke(real, *(args ?: emptyArray())) } as T

    @After fun tearDown() = stopKoin()

    @Test
    fun refusedCheckInShowsItsMessage() {
        assertTrue("Check-in an dieser Station nicht möglich" in textsAfterCheckIn(IllegalStateException("Check-in an dieser Station nicht möglich")))
    }

    @Test
    fun networkFailureShowsNoMessage() {
        assertFalse("Zeitüberschreitung" in textsAfterCheckIn(SocketTimeoutException("Zeitüberschreitung")))
    }

    /** The texts on screen after the check-in slider is dragged on the check-in tab, the check-in failing so. */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun textsAfterCheckIn(failure: Exception): List<String> {
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().build())
        android.provider.Settings.Secure.putString(app.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "5a1b2c3d4e5f6071")
        ZalbevikLib.reset()
        KoinContext.koinApp = null
        ZalbevikLib.init(app, "", AppInfo("de.db.dbs.zalbevik", "1.0", "1", "app-id"))
        giveRequiredPermissions(app)
        val here = Station("8000105", "Frankfurt Hbf", BigDecimal("50.1070"), BigDecimal("8.6630"))
        val stations = ZalbevikLib.getInstance().stationApi
        val profiles = ZalbevikLib.getInstance().userProfileApi
        loadKoinModules(module {
            factory<StationApi> { answering(StationApi::class.java, stations, mapOf("getCurrentLocation" to here.location,
                "getStationsForMap" to MutableStateFlow(listOf(here)), "getNearestStation" to MutableStateFlow(here))) }
            factory<UserProfileApi> { answering(UserProfileApi::class.java, profiles, mapOf(
                "getPaymentInfoFlow" to MutableStateFlow(PaymentInfo(PaymentInfo.PaymentType.PAYPAL, true, PaymentInfo.Status.ACTIVATED,
                    PaymentInfo.CreditCardType.UNKNOWN, null, null, null, false)),
                "getUserProfileFlow" to MutableStateFlow(UserProfile(email = "anna@example.org", firstName = "Anna", lastName = "Berg")))) }
            single<CheckInCheckOutApi> { RefusingJourneys(failure) }
        })
        SharedAppPreferences(app).setRegistrationState(NavigationScreen.ZalbevikBottomNavigation)
        val activity = Robolectric.buildActivity(MainNavActivity::class.java).also { it.get().setTheme(R.style.Theme_Zalbevik) }.setup().get()
        fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        fun roots() = views(activity.window.decorView).filterIsInstance<RootForTest>()
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        fun nodes() = roots().flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
        fun texts() = nodes().flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        fun settle() = repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); roots().forEach { it.measureAndLayoutForTest() } }
        settle()
        val root = roots().first { r -> all(r.semanticsOwner.unmergedRootSemanticsNode).any { it.config.getOrNull(SemanticsProperties.TestTag) == "CheckInBox" } }
        val start = nodes().first { it.config.getOrNull(SemanticsProperties.TestTag) == "CheckInBox" }.boundsInRoot.center
        val view = root as View
        var t = android.os.SystemClock.uptimeMillis()
        fun send(action: Int, x: Float) {
            MotionEvent.obtain(t, t, action, x, start.y, 0).also { view.dispatchTouchEvent(it) }.recycle()
            t += 16
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
        send(MotionEvent.ACTION_DOWN, start.x)
        var x = start.x
        while (x < view.width - 1) { x = minOf(x + 4f, view.width - 1f); send(MotionEvent.ACTION_MOVE, x) }
        send(MotionEvent.ACTION_UP, x)
        settle()
        return texts()
    }
}
