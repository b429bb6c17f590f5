/*
 * Runs the whole main tabs under Robolectric with a CheckInCheckOutApi fake whose check-in and
 * check-out drive journeyState, so the tab follows that flow. setUp swaps the window recomposer
 * factory for one whose infinite animation policy cancels every endless animation, and only then
 * sets up the main tabs; tearDown restores the lifecycle-aware factory and stops Koin, so a later
 * test inherits neither. Each test places the user at one station through standAtStation, opens
 * the tabs, then drives slides, taps and location fixes, waiting with settle or settleUntil before
 * it asserts on the texts on screen.
 */
package de.db.dbs.zalbevik.navigation

import android.location.Location
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import androidx.compose.ui.platform.WindowRecomposerFactory
import androidx.compose.ui.platform.WindowRecomposerPolicy
import androidx.compose.ui.platform.createLifecycleAwareWindowRecomposer
import kotlinx.coroutines.CancellationException
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.core.TenantConfig
import app.di3.KoinContext
import app.storage2.ProfileStore
import de.db.dbs.traviolib.api.v1.model.TravelClassType
import de.db.dbs.traviolib.internal.axon.AxonEventState
import de.db.dbs.traviolib.ZalbevikLib
import de.db.dbs.traviolib.api.v1.CheckInCheckOutApi
import de.db.dbs.traviolib.api.v1.StationApi
import de.db.dbs.traviolib.api.v1.model.BeOut
import de.db.dbs.traviolib.api.v1.model.CheckInOptions
import de.db.dbs.traviolib.api.v1.model.Journey
import de.db.dbs.traviolib.api.v1.model.JourneyState
import de.db.dbs.traviolib.api.v1.model.Station
import de.db.dbs.zalbevik.R
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import stubs.gms.ShadowLocationServices
import java.math.BigDecimal
import java.time.OffsetDateTime
import java.util.UUID

/** The check-in tab as a user goes through it: checking in again where they are, the journey's ticket, the expired card. */
@RunWith(RobolectricTestRunner::class)
class CheckInTabTicketTest : TabScreenTest() {
    /**
     * Used by every test both as the station the user stands at and, by its name, in the
     * assertions.
     */
    private val here = Station("8000105", "Frankfurt Hbf", BigDecimal("50.1070"), BigDecimal("8.6630"))

    /** The library's journeys: a check-in opens a journey at the station, a check-out ends it. */
    private class Journeys : CheckInCheckOutApi {
        // Builds the journey from the requested evaId and the traveler class of the options, then
        // flips the state flow so the screen moves to the checked-in view.
        override suspend fun checkIn(currentLocation: Location, evaId: String, checkInOptions: CheckInOptions, stationManualSelected: Boolean) {
            journey = Journey(UUID.randomUUID(), OffsetDateTime.now(), evaId, "Frankfurt Hbf", checkInOptions.travelerClass, additionalAdultTravelers = 0, entitlement = "E1", enableManualCheckout = true)
            journeyState.value = JourneyState.ON_JOURNEY
        }
        // The journey is cleared before IDLE is emitted, so anything reacting to IDLE already
        // reads no journey.
        override suspend fun checkOut() { journey = null; journeyState.value = JourneyState.IDLE }
        override suspend fun syncJourneyState() {}; override suspend fun continueJourney() {}; override suspend fun triggerInactivity(delayInSeconds: Int) {}
        override fun getSessionToken(): String? = null; override val beOut: BeOut? = null
        // Starts at IDLE, so the tab opens on the check-in slider rather than on a journey.
        override var journey: Journey? = null; override val journeyState = MutableStateFlow<Any?>(JourneyState.IDLE)
    }

    // As in MainTabsTest: endless animations (the ticket's) don't run here, else idleFor stays busy.
    private object NoInfiniteAnimations : InfiniteAnimationPolicy {
        /**
         * The block is never run; the CancellationException ends each endless animation's
         * coroutine as cancellation rather than as a failure, which lets the clock reach idle.
         */
        override suspend fun <R> onInfiniteOperation(block: suspend () -> R): R = throw CancellationException("no infinite animations in tests")
    }

    @OptIn(InternalComposeUiApi::class, ExperimentalComposeUiApi::class)
    @Before fun setUp() {
        // Set before setUpMainTabs and before any activity, so every window recomposer created in
        // the test uses NoInfiniteAnimations.
        WindowRecomposerPolicy.setFactory { it.createLifecycleAwareWindowRecomposer(NoInfiniteAnimations) }
        setUpMainTabs(app)
    }

    @OptIn(InternalComposeUiApi::class)
    @After fun tearDown() {
        // WindowRecomposerPolicy is global, so the default factory must be put back or the test
        // factory would carry into later tests.
        WindowRecomposerPolicy.setFactory(WindowRecomposerFactory.LifecycleAware)
        stopKoin()
    }

    /**
     * True while any semantics node carries the CheckInBox test tag, that is while the check-in
     * slider is on screen.
     */
    private fun slider() = nodes(false).any { it.config.getOrNull(SemanticsProperties.TestTag) == "CheckInBox" }

    /** A fix from the fused location provider where the user stands. */
    private fun fixHere() {
        // The fix lies about 10 m from the station's coordinates (50.1071 against 50.1070, 8.6631
        // against 8.6630), with 10 m accuracy and the current time, so it reads as a fresh fix at
        // the station.
        ShadowLocationServices.deliver(Location("fused").apply { latitude = 50.1071; longitude = 8.6631; accuracy = 10f; time = System.currentTimeMillis() })
        // Settles so the screen has handled the delivered fix before the caller goes on.
        settle()
    }

    @Test
    fun afterACheckOut_aFixAtTheSameStationBringsTheSliderBack() {
        // As standAtStation, but the location is the library's own: the fixes set it, stopping the updates clears it.
        val stations = ZalbevikLib.getInstance().stationApi
        // Starts empty and is set only after the first fix, as a nearest-station answer from the
        // library would arrive.
        val nearest = MutableStateFlow<Station?>(null)
        standAtStation(here, Journeys())
        // Overrides StationApi in Koin with one built by answering from the library's station api
        // and these two named flows, so the test decides which station is nearest.
        loadKoinModules(module { factory<StationApi> { answering(StationApi::class.java, stations, mapOf("getStationsForMap" to MutableStateFlow(listOf(here)), "getNearestStation" to nearest)) } })
        activity = openMainTabs(app)
        settle()
        fixHere()
        // Emitting the station after the fix is what brings the slider; settleUntil waits for it.
        nearest.value = here
        settleUntil { slider() }
        slide("CheckInBox")
        settle()
        // The check-out goes through the fake, while the nearest flow still holds the station.
        tapTab(app.getString(R.string.checkin_check_out))
        // A second fix after the check-out; the slider must come back for the same station within
        // 5 000 ms.
        fixHere()
        settleUntil(5_000) { slider() }
        assertTrue(textsOnScreen().toString(), textsOnScreen().any { here.name!! in it } && slider())
    }

    @Test
    fun onAJourney_theTicketOpensFromTheCheckedInScreen() {
        standAtStation(here, Journeys())
        activity = openMainTabs(app)
        settle()
        slide("CheckInBox")
        settle()
        // The library's own journey, stored as its check-in stores it (as in OnJourneyScreenTest).
        val store = KoinContext.koin.get<ProfileStore>()
        // Stored after the slide, so the checked-in screen reads a pending journey and a
        // checked-in event state from the profile store before the ticket is asked for.
        store.setPendingJourney2(Journey(UUID.randomUUID(), OffsetDateTime.now(), here.evaId, here.name!!, TravelClassType.SECOND, additionalAdultTravelers = 0, entitlement = "E1", enableManualCheckout = true))
        store.setAxonEventState(AxonEventState.AXON_CHECKED_IN)
        tapTab(app.getString(R.string.checkin_show_ticket))
        tapTab(app.getString(R.string.checkin_show_ticket))
        assertTrue(textsOnScreen().toString(), app.getString(R.string.entitlement_headline_compose) in textsOnScreen())
    }

    @Test
    fun anExpiredCard_showsItsSheetOnTheCheckInTab() {
        standAtStation(here, Journeys())
        // Loaded before the tabs open, so the check-in tab finds hasExpiringPayment true as soon
        // as it starts.
        loadKoinModules(module { single<TenantConfig> { object : TenantConfig { override fun hasExpiringPayment() = true } } })
        activity = openMainTabs(app)
        // Waits up to 5 000 ms for the sheet's headline; the assert after it then fails with the
        // texts on screen as its message if the headline never showed.
        settleUntil(5_000) { app.getString(R.string.creditcard_expired_headline) in textsOnScreen() }
        assertTrue(textsOnScreen().toString(), app.getString(R.string.creditcard_expired_headline) in textsOnScreen())
    }
}
