package de.db.dbs.zalbevik.navigation

import android.location.Location
import androidx.compose.ui.semantics.*
import de.db.dbs.traviolib.api.v1.*
import de.db.dbs.traviolib.api.v1.model.*
import de.db.dbs.zalbevik.R
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.*
import org.junit.Assert.assertTrue
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.*
import java.math.BigDecimal
import java.time.OffsetDateTime
import java.util.UUID

/** The check-in tab's loop, as in MainTabsTest's check-in: check in at the near station, check out, and back to the check-in. */
@RunWith(RobolectricTestRunner::class)
class CheckInLoopTest : TabScreenTest() {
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

    @Test
    fun checkInTab_checksInChecksOut_andIsReadyToCheckInAgain() {
        setUpMainTabs(app)
        val here = Station("8000105", "Frankfurt Hbf", BigDecimal("50.1070"), BigDecimal("8.6630"))
        val journeys = Journeys()
        standAtStation(here, journeys)
        activity = openMainTabs(app)
        settle()
        slide("CheckInBox")
        settle()
        assertTrue(textsOnScreen().toString(), textsOnScreen().containsAll(listOf(here.name, app.getString(R.string.checkin_check_out))))
        tapTab(app.getString(R.string.checkin_check_out))
        assertTrue(journeys.checkedOut)
        // Checked out, the tab is back at the check-in with its slider, and comes back to it from another tab.
        assertTrue(textsOnScreen().toString(), slider() && app.getString(R.string.main_no_journey) !in textsOnScreen())
        tapTab(app.getString(R.string.titleMore))
        tapTab(app.getString(R.string.titleCheckIn))
        assertTrue(textsOnScreen().toString(), slider())
    }

    private fun slider() = nodes(false).any { it.config.getOrNull(SemanticsProperties.TestTag) == "CheckInBox" }
}
