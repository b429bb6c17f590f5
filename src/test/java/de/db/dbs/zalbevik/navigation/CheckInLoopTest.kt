package de.db.dbs.zalbevik.navigation

import android.app.Application
import android.location.Location
import android.os.Looper
import android.view.*
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.*
import androidx.test.core.app.ApplicationProvider
import androidx.work.*
import app.di3.KoinContext
import app.storage3.SharedAppPreferences
import de.db.dbs.traviolib.AppInfo
import de.db.dbs.traviolib.ZalbevikLib
import de.db.dbs.traviolib.api.v1.*
import de.db.dbs.traviolib.api.v1.model.*
import de.db.dbs.zalbevik.MainNavActivity
import de.db.dbs.zalbevik.R
import de.db.dbs.zalbevik.common.composable.component.permission.giveRequiredPermissions
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.*
import org.junit.Assert.assertTrue
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import java.math.BigDecimal
import java.time.Duration
import java.time.OffsetDateTime
import java.util.UUID

/** The check-in tab's loop, as in MainTabsTest's check-in: check in at the near station, check out, and back to the check-in. */
@RunWith(RobolectricTestRunner::class)
class CheckInLoopTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var activity: MainNavActivity
    @After fun tearDown() = stopKoin()

    /** The library's journeys: a check-in opens a journey at the station, a check-out ends it. */
    private class Journeys : CheckInCheckOutApi {
        var checkedOut = false
        override suspend fun checkIn(currentLocation: Location, evaId: String, checkInOptions: CheckInOptions, stationManualSelected: Boolean) {
            journey = Journey(UUID.randomUUID(), OffsetDateTime.now(), evaId, "Frankfurt Hbf", checkInOptions.travelerClass, additionalAdultTravelers = 0, entitlement = "E1", enableManualCheckout = true)
            journeyState.value = JourneyState.ON_JOURNEY
        }
        override suspend fun checkOut() { checkedOut = true; journey = null; journeyState.value = JourneyState.IDLE }
        override suspend fun syncJourneyState() {}; override suspend fun continueJourney() {}; override suspend fun triggerInactivity(delayInSeconds: Int) {}
        override fun getSessionToken(): String? = null; override val beOut: BeOut? = null
        override var journey: Journey? = null; override val journeyState = MutableStateFlow<Any?>(JourneyState.IDLE)
    }

    /** As in MainTabsTest: the library's API with the given members answered here, the others by the library. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> answering(type: Class<T>, real: T, answers: Map<String, Any?>): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(type)) { _, method, args ->
            if (method.name in answers) answers[method.name] else method.invoke(real, *(args ?: emptyArray()))
        } as T

    @Test
    fun checkInTab_checksInChecksOut_andIsReadyToCheckInAgain() {
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().build())
        android.provider.Settings.Secure.putString(app.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "5a1b2c3d4e5f6071")
        ZalbevikLib.reset(); KoinContext.koinApp = null
        ZalbevikLib.init(app, "", AppInfo("de.db.dbs.zalbevik", "1.0", "1", "app-id"))
        giveRequiredPermissions(app)
        val here = Station("8000105", "Frankfurt Hbf", BigDecimal("50.1070"), BigDecimal("8.6630"))
        val journeys = Journeys()
        val stations = ZalbevikLib.getInstance().stationApi; val profiles = ZalbevikLib.getInstance().userProfileApi
        loadKoinModules(module {
            factory<StationApi> { answering(StationApi::class.java, stations, mapOf("getCurrentLocation" to here.location,
                "getStationsForMap" to MutableStateFlow(listOf(here)), "getNearestStation" to MutableStateFlow(here))) }
            factory<UserProfileApi> { answering(UserProfileApi::class.java, profiles, mapOf(
                "getPaymentInfoFlow" to MutableStateFlow(PaymentInfo(PaymentInfo.PaymentType.PAYPAL, true, PaymentInfo.Status.ACTIVATED,
                    PaymentInfo.CreditCardType.UNKNOWN, null, null, null, false)),
                "getUserProfileFlow" to MutableStateFlow(UserProfile(email = "anna@example.org", firstName = "Anna", lastName = "Berg")))) }
            single<CheckInCheckOutApi> { journeys }
        })
        SharedAppPreferences(app).setRegistrationState(NavigationScreen.ZalbevikBottomNavigation)
        activity = Robolectric.buildActivity(MainNavActivity::class.java).also { it.get().setTheme(R.style.Theme_Zalbevik) }.setup().get()
        settle()
        slide("CheckInBox")
        settle()
        assertTrue(textsOnScreen().toString(), textsOnScreen().containsAll(listOf(here.name, app.getString(R.string.checkin_check_out))))
        tap(app.getString(R.string.checkin_check_out))
        assertTrue(journeys.checkedOut)
        // Checked out, the tab is back at the check-in with its slider, and comes back to it from another tab.
        assertTrue(textsOnScreen().toString(), slider() && app.getString(R.string.main_no_journey) !in textsOnScreen())
        tap(app.getString(R.string.titleMore))
        tap(app.getString(R.string.titleCheckIn))
        assertTrue(textsOnScreen().toString(), slider())
    }

    private fun slider() = nodes(false).any { it.config.getOrNull(SemanticsProperties.TestTag) == "CheckInBox" }
    @OptIn(ExperimentalComposeUiApi::class)
    private fun settle() = repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); roots().forEach { it.measureAndLayoutForTest() } }

    private fun roots(): List<RootForTest> {
        fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        return views(activity.window.decorView).filterIsInstance<RootForTest>()
    }
    private fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
    private fun nodes(merged: Boolean) = roots().flatMap { all(if (merged) it.semanticsOwner.rootSemanticsNode else it.semanticsOwner.unmergedRootSemanticsNode) }
    private fun texts(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
    private fun textsOnScreen() = nodes(false).flatMap { texts(it) }
    private fun tap(text: String) = nodes(true).first { text in texts(it) && SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke().also { settle() }

    /** As in MainTabsTest: drags the tagged node from its centre to the right edge of its root, in small moves. */
    private fun slide(tag: String) {
        val root = roots().first { r -> all(r.semanticsOwner.unmergedRootSemanticsNode).any { it.config.getOrNull(SemanticsProperties.TestTag) == tag } }
        val start = all(root.semanticsOwner.unmergedRootSemanticsNode).first { it.config.getOrNull(SemanticsProperties.TestTag) == tag }.boundsInRoot.center
        val view = root as View
        var t = android.os.SystemClock.uptimeMillis()
        fun send(action: Int, x: Float) {
            MotionEvent.obtain(t, t, action, x, start.y, 0).also { view.dispatchTouchEvent(it) }.recycle(); t += 16; shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
        send(MotionEvent.ACTION_DOWN, start.x)
        var x = start.x
        while (x < view.width - 1) { x = minOf(x + 4f, view.width - 1f); send(MotionEvent.ACTION_MOVE, x) }
        send(MotionEvent.ACTION_UP, x)
    }
}
