package de.db.dbs.zalbevik.navigation

import android.app.Application
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import androidx.compose.ui.platform.WindowRecomposerFactory
import androidx.compose.ui.platform.WindowRecomposerPolicy
import androidx.compose.ui.platform.createLifecycleAwareWindowRecomposer
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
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
import de.db.dbs.zalbevik.MainNavActivity
import de.db.dbs.zalbevik.R
import de.db.dbs.zalbevik.common.composable.component.permission.giveRequiredPermissions
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import android.location.Location
import de.db.dbs.traviolib.api.v1.CheckInCheckOutApi
import de.db.dbs.traviolib.api.v1.StationApi
import de.db.dbs.traviolib.api.v1.UserProfileApi
import de.db.dbs.traviolib.api.v1.model.BeOut
import de.db.dbs.traviolib.api.v1.model.CheckInOptions
import de.db.dbs.traviolib.api.v1.model.Journey
import de.db.dbs.traviolib.api.v1.model.JourneyState
import de.db.dbs.traviolib.api.v1.model.PaymentInfo
import de.db.dbs.traviolib.api.v1.model.Station
import de.db.dbs.traviolib.api.v1.model.UserProfile
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import java.lang.reflect.Proxy
import java.math.BigDecimal
import java.time.OffsetDateTime
import java.util.UUID

/** After registration the app opens at the main tabs, and a tab shows its screen. */
@RunWith(RobolectricTestRunner::class)
class MainTabsTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var activity: MainNavActivity

    // Without a server the history tab's daily load retries for about three minutes, and its pull-refresh
    // spinner's frames keep idleFor busy that long whenever the load starts before settle() ends. As in
    // Compose's test rule, endless animations don't run here.
    private object NoInfiniteAnimations : InfiniteAnimationPolicy {
        override suspend fun <R> onInfiniteOperation(block: suspend () -> R): R = throw CancellationException("no infinite animations in tests")
    }

    @OptIn(InternalComposeUiApi::class, ExperimentalComposeUiApi::class)
    @Before
    fun setUp() {
        WindowRecomposerPolicy.setFactory { it.createLifecycleAwareWindowRecomposer(NoInfiniteAnimations) }
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().build())
        // As in AccountJobsTest: Robolectric has no Android ID, without which AuthManager retries for minutes.
        android.provider.Settings.Secure.putString(app.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "5a1b2c3d4e5f6071")
        // As in RegistrationGraphTest: the library starts again with the blank key.
        ZalbevikLib.reset()
        KoinContext.koinApp = null
        ZalbevikLib.init(app, "", AppInfo("de.db.dbs.zalbevik", "1.0", "1", "app-id"))
        // The check-in tab shows once its permission check finds everything given.
        giveRequiredPermissions(app)
    }

    @OptIn(InternalComposeUiApi::class)
    @After
    fun tearDown() {
        WindowRecomposerPolicy.setFactory(WindowRecomposerFactory.LifecycleAware)
        stopKoin()
    }

    // A change that can't alter the root's size is measured only in Compose's draw pass, which
    // Robolectric never runs: each step measures and lays out the roots, as the Compose test rule does.
    @OptIn(ExperimentalComposeUiApi::class)
    private fun settle() = repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); roots().forEach { it.measureAndLayoutForTest() } }

    private fun roots(): List<RootForTest> {
        fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        return views(activity.window.decorView).filterIsInstance<RootForTest>()
    }

    private fun nodes(merged: Boolean): List<SemanticsNode> {
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        return roots()
            .flatMap { all(if (merged) it.semanticsOwner.rootSemanticsNode else it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    private fun texts(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun textsOnScreen() = nodes(false).flatMap { texts(it) }

    @Test
    fun registered_showsTheTabs_andEachTabItsScreen() {
        SharedAppPreferences(app).setRegistrationState(NavigationScreen.ZalbevikBottomNavigation)
        activity = Robolectric.buildActivity(MainNavActivity::class.java)
            .also { it.get().setTheme(R.style.Theme_Zalbevik) }.setup().get()
        settle()
        val tabs = listOf(R.string.titleCheckIn, R.string.titleRoute, R.string.titleActivity, R.string.titleMore).map { app.getString(it) }
        assertTrue(textsOnScreen().toString(), textsOnScreen().containsAll(tabs))
        assertTrue(textsOnScreen().toString(), app.getString(R.string.ride_options_title) in textsOnScreen())

        tapTab(R.string.titleActivity)
        val history = listOf(R.string.history_tab_daily, R.string.history_tab_monthly, R.string.history_tab_all, R.string.history_empty).map { app.getString(it) }
        assertTrue(textsOnScreen().toString(), textsOnScreen().containsAll(history))
        tapTab(R.string.titleMore)
        assertTrue(textsOnScreen().toString(), app.getString(R.string.more_message) in textsOnScreen())
        tapTab(R.string.titleCheckIn)
        assertTrue(textsOnScreen().toString(), app.getString(R.string.ride_options_title) in textsOnScreen())
        assertFalse(textsOnScreen().toString(), app.getString(R.string.more_message) in textsOnScreen())
    }

    @Test
    fun moreTab_tutorialTurnsItsPagesAndGoesBack() {
        SharedAppPreferences(app).setRegistrationState(NavigationScreen.ZalbevikBottomNavigation)
        activity = Robolectric.buildActivity(MainNavActivity::class.java)
            .also { it.get().setTheme(R.style.Theme_Zalbevik) }.setup().get()
        settle()
        tapTab(R.string.titleMore)
        tapTab(R.string.more_tut)
        assertTrue(textsOnScreen().toString(), app.getString(R.string.tutorial_page1_title) in textsOnScreen())
        repeat(2) { tapTab(R.string.button_continue) }
        assertTrue(textsOnScreen().toString(), app.getString(R.string.tutorial_page3_title) in textsOnScreen())

        tapTab(R.string.button_continue)
        assertFalse(textsOnScreen().toString(), app.getString(R.string.tutorial_page3_title) in textsOnScreen())
        assertTrue(textsOnScreen().toString(), app.getString(R.string.more_message) in textsOnScreen())
    }

    /** The library's journeys: a check-in opens a journey at the station. */
    private class Journeys : CheckInCheckOutApi {
        var checkedInAt: String? = null
        override suspend fun checkIn(currentLocation: Location, evaId: String, checkInOptions: CheckInOptions, stationManualSelected: Boolean) {
            checkedInAt = evaId
            journey = Journey(UUID.randomUUID(), OffsetDateTime.now(), evaId, "Frankfurt Hbf", checkInOptions.travelerClass, additionalAdultTravelers = 0, entitlement = "E1", enableManualCheckout = true)
            journeyState.value = JourneyState.ON_JOURNEY
        }
        override suspend fun checkOut() {}
        override suspend fun syncJourneyState() {}
        override suspend fun continueJourney() {}
        override suspend fun triggerInactivity(delayInSeconds: Int) {}
        override fun getSessionToken(): String? = null
        override var journey: Journey? = null
        override val journeyState = MutableStateFlow<Any?>(JourneyState.IDLE)
        override val beOut: BeOut? = null
    }

    /** The library's API with the given members answered here, the others by the library. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> answering(type: Class<T>, real: T, answers: Map<String, Any?>): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(type)) { _, method, args ->
            if (method.name in answers) answers[method.name] else method.invoke(real, *(args ?: emptyArray()))
        } as T

    @Test
    fun checkInTab_checksInAtTheNearStation() {
        // The user stands at a station, with an activated payment method and a profile.
        val here = Station("8000105", "Frankfurt Hbf", BigDecimal("50.1070"), BigDecimal("8.6630"))
        val journeys = Journeys()
        val stations = ZalbevikLib.getInstance().stationApi
        val profiles = ZalbevikLib.getInstance().userProfileApi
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
        activity = Robolectric.buildActivity(MainNavActivity::class.java)
            .also { it.get().setTheme(R.style.Theme_Zalbevik) }.setup().get()
        settle()

        // The travel card screen's location section names the station.
        assertTrue(textsOnScreen().toString(), app.getString(R.string.checkin_nearest_station, here.name) in textsOnScreen())
        // The check-in slider (labelled with the check-in title) is dragged to its end.
        assertTrue(textsOnScreen().toString(), textsOnScreen().any { it.startsWith(app.getString(R.string.check_in_button_title)) })
        slide("CheckInBox")
        settle()
        assertEquals(here.evaId, journeys.checkedInAt)
        assertTrue(textsOnScreen().toString(), textsOnScreen().containsAll(listOf("Frankfurt Hbf", app.getString(R.string.checkin_check_out))))
    }

    /** Drags the node with the given test tag from its centre to the right edge of its root, in small moves. */
    private fun slide(tag: String) {
        val root = roots().first { r -> all(r.semanticsOwner.unmergedRootSemanticsNode).any { it.config.getOrNull(SemanticsProperties.TestTag) == tag } }
        val node = all(root.semanticsOwner.unmergedRootSemanticsNode).first { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
        val view = root as View
        val start = node.boundsInRoot.center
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
    }

    private fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }

    private fun tapTab(title: Int) {
        val tab = nodes(true).first { app.getString(title) in texts(it) && SemanticsActions.OnClick in it.config }
        tab.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }
}
