/*
 * Runs the main tabs from TabScreenTest with a CheckInCheckOutApi whose checkIn throws the given
 * exception. textsAfterCheckIn sets up the tabs, stands the device at a station with that api,
 * opens the tabs, drags CheckInBox and collects the texts on screen. An IllegalStateException's
 * message must show up, while a SocketTimeoutException's must not.
 */
package app.transport

import android.location.Location
import de.db.dbs.traviolib.api.v1.CheckInCheckOutApi
import de.db.dbs.traviolib.api.v1.model.BeOut
import de.db.dbs.traviolib.api.v1.model.CheckInOptions
import de.db.dbs.traviolib.api.v1.model.JourneyState
import de.db.dbs.traviolib.api.v1.model.Station
import de.db.dbs.zalbevik.navigation.TabScreenTest
import de.db.dbs.zalbevik.navigation.openMainTabs
import de.db.dbs.zalbevik.navigation.setUpMainTabs
import de.db.dbs.zalbevik.navigation.standAtStation
import java.math.BigDecimal
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** A check-in the backend refuses: its message shows in the main tabs' snackbar (ResultForwardCoroutine), a network failure's doesn't. */
@RunWith(RobolectricTestRunner::class)
class CheckInErrorSnackbarTest : TabScreenTest() {
    /**
     * Only checkIn throws; the other members do nothing or return null, so the check-in's failure
     * is the only error on the way.
     */
    private class RefusingJourneys(val failure: Exception) : CheckInCheckOutApi {
        override suspend fun checkIn(currentLocation: Location, evaId: String, checkInOptions: CheckInOptions, stationManualSelected: Boolean): Unit =
            throw failure
        override suspend fun checkOut() {}; override suspend fun syncJourneyState() {}; override suspend fun continueJourney() {}
        override suspend fun triggerInactivity(delayInSeconds: Int) {}
        override fun getSessionToken(): String? = null
        override val journey = null; override val beOut: BeOut? = null
        override val journeyState = MutableStateFlow<Any?>(JourneyState.IDLE)
    }

    /**
     * Clears the global Koin after each test, so the next textsAfterCheckIn call starts without
     * definitions left over.
     */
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
    private fun textsAfterCheckIn(failure: Exception): List<String> {
        setUpMainTabs(app)
        val here = Station("8000105", "Frankfurt Hbf", BigDecimal("50.1070"), BigDecimal("8.6630"))
        // The station and the failing api are put in place before openMainTabs, so the tab opens
        // with them.
        standAtStation(here, RefusingJourneys(failure))
        activity = openMainTabs(app)
        settle()
        slide("CheckInBox")
        // Lets the failed check-in's work and recomposition finish before the texts are read.
        settle()
        return textsOnScreen()
    }
}
