/*
 * Tests TicketViewModel with its lazily held backends swapped out by reflection. A
 * java.lang.reflect.Proxy answers HistoryApi's daily and all-history calls from fixed values and
 * throws for any other method. It goes into the private historyApi field as lazyOf(...) when the
 * view model is built; the nearby-stations test does the same for stationApi. Loads run
 * asynchronously, so awaitUntil polls the view model's state. Other tests cover opening a billing
 * PDF, setting the arrival time across a daylight-saving offset, and the sending flag after a
 * report.
 */
package app.ticket2

import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import android.location.Location
import de.db.dbs.traviolib.api.v1.HistoryApi
import de.db.dbs.traviolib.api.v1.StationApi
import de.db.dbs.traviolib.api.v1.model.History
import de.db.dbs.traviolib.api.v1.model.HistoryDaily
import de.db.dbs.traviolib.api.v1.model.HistoryMonthly
import de.db.dbs.traviolib.api.v1.model.Station
import de.db.dbs.traviolib.api.v1.model.TicketDetail
import de.db.dbs.traviolib.api.v1.model.TicketSummary
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.lang.reflect.Proxy
import java.math.BigDecimal
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.OffsetDateTime
import app.time.DEFAULT_ZONE_ID

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TicketViewModelTest {
    private val summary = TicketSummary(BigDecimal("7.50"), BigDecimal("6.00"), BigDecimal("1.50"), true, false)
    private val ticket = TicketDetail(
        "Einzelfahrt", OffsetDateTime.now().minusHours(2), OffsetDateTime.now().minusHours(1), BigDecimal("7.50"), "3",
        "Koblenz Hbf", "8000206", "Winningen(Mosel)", "8006481", null, null, null, false, false, false, "B-1", 0, 0, 0, "ANY", "SECOND"
    )
    /**
     * The month that the single HistoryMonthly carries; the all-history test expects it back as
     * the entry's yearMonth.
     */
    private val month = LocalDate.of(2026, 11, 1)

    /** The history backend the view model's load jobs read, answering from the values above. */
    private val historyBackend = Proxy.newProxyInstance(HistoryApi::class.java.classLoader, arrayOf(HistoryApi::class.java)) { _, method, _ ->
        when (method.name) {
            "getHistoryDaily" -> HistoryDaily(LocalDate.now(), summary, listOf(ticket), OffsetDateTime.now())
            "getHistoryAll" -> History(listOf(HistoryMonthly(month, "BC-11", emptyList(), summary, listOf(ticket), OffsetDateTime.now())), OffsetDateTime.now())
            else -> throw UnsupportedOperationException(method.name)
        }
    } as HistoryApi

    private val viewModel = TicketViewModel(ApplicationProvider.getApplicationContext()).apply {
        // The field holds a Lazy, so lazyOf wraps the proxy. It is set inside apply, before any
        // test starts a load, so every load reads the proxy.
        TicketViewModel::class.java.getDeclaredField("historyApi").apply { isAccessible = true }.set(this, lazyOf(historyBackend))
    }

    /**
     * Polls every 10 ms until done() holds or 5000 ms pass, then asserts done() once more. A
     * timeout thus fails with "timed out" instead of letting later asserts read half-loaded state.
     */
    private fun awaitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) Thread.sleep(10)
        assertTrue("timed out", done())
    }

    @Test
    fun aDownloadedBillingPdfOpensThroughTheAppsFileProvider() {
        val app: Application = ApplicationProvider.getApplicationContext()
        // Written under filesDir/billing; the expected content URI path billing/BC-11.pdf depends
        // on the file provider mapping that directory to "billing".
        val pdf = File(app.filesDir, "billing/BC-11.pdf").apply { parentFile!!.mkdirs(); writeText("%PDF") }
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        viewModel.openPdf(screen, pdf)
        // Robolectric records the started intent instead of launching anything, and
        // nextStartedActivity hands it back for the checks.
        val intent = shadowOf(screen).nextStartedActivity
        assertEquals("application/pdf", intent.type)
        // The authority is the package name plus ".fileprovider", followed by the file's path
        // under the mapped directory.
        assertEquals("content://${app.packageName}.fileprovider/billing/BC-11.pdf", intent.data.toString())
    }

    @Test
    fun refreshLoadsTheDailyTicketsIntoTheDailyPageStates() {
        viewModel.loadDailyHistory()
        // Waits until the tickets are set and the loading flag is false again, so the summary and
        // error are read after the load has finished.
        awaitUntil { viewModel.dailyTicketsState.value != null && !(viewModel.dailyLoadingState.value as Boolean) }
        assertEquals(listOf(ticket), viewModel.dailyTicketsState.value)
        assertEquals(summary, viewModel.dailySummaryState.value)
        assertNull(viewModel.errorFlow.value)
    }

    @Test
    fun dismissLoadsTheHistoryMonthsAsEntriesTitledByMonth() {
        viewModel.loadAllHistory()
        awaitUntil { viewModel.historyMonthsState.value != null && !(viewModel.historyLoadingState.value as Boolean) }
        // single() fails unless exactly one entry comes back, matching the one HistoryMonthly the
        // proxy returns.
        val entry = (viewModel.historyMonthsState.value as List<*>).single() as HistoryAllEntry
        assertEquals(month, entry.yearMonth)
        assertNull(entry.startDate)
        assertEquals("BC-11", entry.currentBillingCode)
        assertEquals(listOf(ticket), entry.ticketDetails)
    }

    @Test
    fun reportingOnATicketThatTakesNoChangesFinishesAndClearsSending() {
        var finished = false
        val station = Station("8006481", "Winningen(Mosel)", BigDecimal.ZERO, BigDecimal.ZERO)
        // The callback is checked right after the call, so it must have run inside reportIncident
        // for a ticket with isComplainable false.
        viewModel.reportIncident(ticket.copy(isComplainable = false), Pair(station, station), null, "", { finished = true })
        assertTrue(finished)
        assertFalse(viewModel.sendingState.value as Boolean)
    }

    @Test
    fun settingTheArrivalTimeKeepsTheDateWithThatDatesOffset() {
        // A date on the other side of a daylight-saving switch from today.
        val date = if (DEFAULT_ZONE_ID.rules.isDaylightSavings(Instant.now())) LocalDate.of(2026, 1, 15) else LocalDate.of(2026, 7, 15)
        // 9:00 on that date in DEFAULT_ZONE_ID, so the arrival carries that date's offset and not
        // today's.
        viewModel.editTicket.value = ticket.copy(arrivalDate = date.atTime(9, 0).atZone(DEFAULT_ZONE_ID).toOffsetDateTime())
        viewModel.setTime(LocalTime.of(10, 30))
        // The expected value is built from the date and the new time in the zone, so it has the
        // date's own offset. An offset taken from today would be an hour off.
        assertEquals(LocalDateTime.of(date, LocalTime.of(10, 30)).atZone(DEFAULT_ZONE_ID).toOffsetDateTime(), viewModel.editTicket.value!!.arrivalDate)
    }

    @Test
    fun savingTheArrivalLocationOffersOtherNearbyStationsOncePerNameNearestFirst() {
        // Every station sits at longitude 7.5, so distance from the location depends only on
        // latitude.
        fun station(eva: String, name: String?, lat: String) = Station(eva, name, BigDecimal(lat), BigDecimal("7.5"))
        val far = station("2", "Kobern-Gondorf", "50.40")
        val near = station("3", "Lehmen", "50.33")
        // Trace from latitude 50.32: the Winningen(Mosel) entry, whose name is passed as the
        // current one, and the blank-named entry are both absent from the result. Of the two
        // Lehmen entries only the nearer one (50.33) remains, ahead of Kobern-Gondorf at 50.40,
        // which gives [near, far].
        val stations = listOf(far, station("1", "Winningen(Mosel)", "50.32"), near, station("4", "Lehmen", "50.35"), station("5", " ", "50.32"))
        val stationApi = Proxy.newProxyInstance(StationApi::class.java.classLoader, arrayOf(StationApi::class.java)) { _, method, _ ->
            if (method.name == "requestStationsInRange") stations else throw UnsupportedOperationException(method.name)
        } as StationApi
        TicketViewModel::class.java.getDeclaredField("stationApi").apply { isAccessible = true }.set(viewModel, lazyOf(stationApi))
        viewModel.loadNearbyStations(Location("test").apply { latitude = 50.32; longitude = 7.5 }, "Winningen(Mosel)")
        // The state starts out empty, so any non-empty list means the asynchronous load has
        // delivered.
        awaitUntil { viewModel.nearbyStationsState.value != emptyList<Station>() }
        assertEquals(listOf(near, far), viewModel.nearbyStationsState.value)
    }
}
