package de.db.dbs.zalbevik.navigation

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import androidx.compose.ui.platform.WindowRecomposerFactory
import androidx.compose.ui.platform.WindowRecomposerPolicy
import androidx.compose.ui.platform.createLifecycleAwareWindowRecomposer
import de.db.dbs.zalbevik.R
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import android.location.Location
import de.db.dbs.traviolib.api.v1.CheckInCheckOutApi
import de.db.dbs.traviolib.api.v1.model.BeOut
import de.db.dbs.traviolib.api.v1.model.CheckInOptions
import de.db.dbs.traviolib.api.v1.model.Journey
import de.db.dbs.traviolib.api.v1.model.JourneyState
import de.db.dbs.traviolib.api.v1.model.Station
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import java.math.BigDecimal
import java.time.OffsetDateTime
import java.util.UUID

/** After registration the app opens at the main tabs, and a tab shows its screen. */
@RunWith(RobolectricTestRunner::class)
class MainTabsTest : TabScreenTest() {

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
        setUpMainTabs(app)
    }

    @OptIn(InternalComposeUiApi::class)
    @After
    fun tearDown() {
        WindowRecomposerPolicy.setFactory(WindowRecomposerFactory.LifecycleAware)
        stopKoin()
    }

    @Test
    fun registered_showsTheTabs_andEachTabItsScreen() {
        activity = openMainTabs(app)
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
        activity = openMainTabs(app)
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

    /**
     * The check-in tab is the tabs' first screen: no screen takes back there, so back leaves the app rather than going
     * to the graph's start, which would lead on to the check-in screen again.
     */
    @Test
    fun checkInTab_backLeavesTheApp() {
        activity = openMainTabs(app)
        settle()
        assertTrue(textsOnScreen().toString(), app.getString(R.string.ride_options_title) in textsOnScreen())

        assertFalse(activity.onBackPressedDispatcher.hasEnabledCallbacks())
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

    @Test
    fun checkInTab_checksInAtTheNearStation() {
        // The user stands at a station, with an activated payment method and a profile.
        val here = Station("8000105", "Frankfurt Hbf", BigDecimal("50.1070"), BigDecimal("8.6630"))
        val journeys = Journeys()
        standAtStation(here, journeys)
        activity = openMainTabs(app)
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
}
