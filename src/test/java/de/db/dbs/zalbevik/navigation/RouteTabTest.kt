/*
 * Checks the route tab of the main tabs against a local BackendServer. setUp starts the server and
 * signs up a number, so every test opens the tabs registered, and tearDown stops it. Each test
 * first writes or clears the stations saved in routeDataStore, because the tab starts from them.
 * It then opens the tabs, clicks by visible text, and waits with settleUntil after every step,
 * because searches, sheets and station lists arrive asynchronously.
 */
package de.db.dbs.zalbevik.navigation

import app.di2.signUpOnStandInBackend
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.datastore.preferences.core.edit
import app.core.routeDataStore
import app.di2.RouteSearchViewModel
import de.db.dbs.traviolib.ZalbevikLib
import de.db.dbs.traviolib.api.v1.model.Station
import de.db.dbs.zalbevik.R
import java.math.BigDecimal
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.BackendServer

/**
 * The route tab: the start of the last search comes back, the destination is picked in the station sheet, and a search
 * against the stand-in backend shows its connections.
 */
@RunWith(RobolectricTestRunner::class)
class RouteTabTest : TabScreenTest(mergedTexts = true) {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startOnStandInBackend(app, "5a1b")
        signUpOnStandInBackend(server, "+491704444445")
    }

    @After
    fun tearDown() = stopStandInBackend(server)

    @Test
    fun routeTab_searchShowsTheConnections() {
        // Stations go into the DataStore as JSON strings under RouteSearchViewModel's keys. The
        // start showing up on the tab below confirms that the tab reads this form.
        val frankfurt = Station("8000105", "Frankfurt(Main)Hbf", BigDecimal("50.107145"), BigDecimal("8.663789"))
        // runBlocking makes the DataStore write finish before the activity opens and reads it.
        runBlocking {
            app.routeDataStore.edit {
                it[RouteSearchViewModel.startStationKey] = Json.encodeToString(frankfurt)
                it[RouteSearchViewModel.transitStationKey] = ""
                it[RouteSearchViewModel.endStationKey] = ""
            }
        }
        activity = openMainTabs(app)
        // Waits for the tab bar before clicking its route tab.
        settleUntil { app.getString(R.string.titleRoute) in textsOnScreen() }
        click(app.getString(R.string.titleRoute))
        settleUntil { "Frankfurt(Main)Hbf" in textsOnScreen() }
        assertTrue(textsOnScreen().toString(), app.getString(R.string.route_headline) in textsOnScreen())

        // The destination through the station sheet: its search asks the backend by name.
        click(app.getString(R.string.manual_station_input_placeholder_end))
        // The station sheet's search field is the node that offers SetText.
        settleUntil { nodes().any { SemanticsActions.SetText in it.config } }
        nodes().first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Karlsruhe"))
        // Only a clickable node counts, so the wait ends once a result row from the backend's name
        // search is there. The typed text in the field alone does not end it.
        settleUntil { nodes().any { "Karlsruhe Hbf" in texts(it) && SemanticsActions.OnClick in it.config } }
        click("Karlsruhe Hbf")
        // The end placeholder disappears once the sheet has closed and the end station has taken
        // its place.
        settleUntil { app.getString(R.string.manual_station_input_placeholder_end) !in textsOnScreen() }
        assertTrue(textsOnScreen().toString(), "Karlsruhe Hbf" in textsOnScreen())

        // The time sheet: the search is for the arrival time.
        click(app.getString(R.string.route_departure))
        settleUntil { app.getString(R.string.route_time_apply) in textsOnScreen() }
        click(app.getString(R.string.route_arrival))
        click(app.getString(R.string.route_time_apply))
        settleUntil { app.getString(R.string.route_time_apply) !in textsOnScreen() }
        // After apply, the tab's time field shows the arrival label instead of departure.
        assertTrue(textsOnScreen().toString(), app.getString(R.string.route_arrival) in textsOnScreen())

        click(app.getString(R.string.route_search))
        // The en dash first shows up in connection rows. The regex then keeps texts made only of
        // two times, such as "10:05 – 11:12".
        settleUntil { textsOnScreen().any { it.contains(" – ") } }
        val connections = textsOnScreen().filter { Regex("\\d\\d:\\d\\d – \\d\\d:\\d\\d").matches(it) }
        assertTrue(textsOnScreen().toString(), connections.isNotEmpty())
        assertTrue(textsOnScreen().toString(), app.getString(R.string.route_pagination_continue) in textsOnScreen())
    }

    @Test
    fun routeTab_nowSearchesAgainFromThePresentTime() {
        val frankfurt = Station("8000105", "Frankfurt(Main)Hbf", BigDecimal("50.107145"), BigDecimal("8.663789"))
        val karlsruhe = Station("8000191", "Karlsruhe Hbf", BigDecimal("48.993512"), BigDecimal("8.401848"))
        runBlocking {
            app.routeDataStore.edit {
                it[RouteSearchViewModel.startStationKey] = Json.encodeToString(frankfurt)
                it[RouteSearchViewModel.transitStationKey] = ""
                it[RouteSearchViewModel.endStationKey] = Json.encodeToString(karlsruhe)
            }
        }
        activity = openMainTabs(app)
        settleUntil { app.getString(R.string.titleRoute) in textsOnScreen() }
        click(app.getString(R.string.titleRoute))
        settleUntil { "Karlsruhe Hbf" in textsOnScreen() }

        // The search is for three days ahead (set in the time sheet's date picker).
        val format = java.time.format.DateTimeFormatter.ofPattern("dd.MM.yyyy")
        val today = java.time.LocalDate.now()
        val later = today.plusDays(3)
        click(app.getString(R.string.route_departure))
        settleUntil { app.getString(R.string.route_time_apply) in textsOnScreen() }
        // single() fails unless the time sheet holds exactly one DatePicker. Its months count from
        // zero, hence monthValue - 1.
        views(activity.window.decorView).filterIsInstance<android.widget.DatePicker>().single().updateDate(later.year, later.monthValue - 1, later.dayOfMonth)
        click(app.getString(R.string.route_time_apply))
        // The wait ends when the time field starts with the later date, that is, once the sheet
        // has closed with it.
        settleUntil { textsOnScreen().any { it.startsWith(later.format(format)) } }
        click(app.getString(R.string.route_search))
        settleUntil { app.getString(R.string.route_pagination_now) in textsOnScreen() }

        // "Now" searches again from the present moment, which the time field shows.
        click(app.getString(R.string.route_pagination_now))
        // "Now" is judged by the field's date going back to today.
        settleUntil { textsOnScreen().any { it.startsWith(today.format(format)) } }
        assertTrue(textsOnScreen().toString(), textsOnScreen().any { it.startsWith(today.format(format)) })
        settleUntil { textsOnScreen().any { Regex("\\d\\d:\\d\\d – \\d\\d:\\d\\d").matches(it) } }
        assertTrue(textsOnScreen().toString(), textsOnScreen().any { Regex("\\d\\d:\\d\\d – \\d\\d:\\d\\d").matches(it) })
    }

    @Test
    fun routeTab_stationSheetOpensOnTheStationsNearby_andItsCrossClearsTheField() {
        // The library knows where the user is: at Frankfurt(Main)Hbf.
        val locator = (ZalbevikLib.getInstance().stationApi as app.api2.StationApiImpl).getLocationStore() as location.StationLocator
        locator.onLocationResult2(android.location.Location("gps").apply { latitude = 50.107145; longitude = 8.663789 })
        // No stations from an earlier search.
        runBlocking { app.routeDataStore.edit { it.clear() } }
        activity = openMainTabs(app)
        settleUntil { app.getString(R.string.titleRoute) in textsOnScreen() }
        click(app.getString(R.string.titleRoute))
        settleUntil { app.getString(R.string.manual_station_input_placeholder_start) in textsOnScreen() }

        // Before anything is typed, the sheet lists the stations nearby; one is picked as the start.
        click(app.getString(R.string.manual_station_input_placeholder_start))
        // A clickable Frankfurt row before anything is typed shows that the sheet filled its list
        // from the location alone.
        settleUntil { nodes().any { "Frankfurt(Main)Hbf" in texts(it) && SemanticsActions.OnClick in it.config } }
        click("Frankfurt(Main)Hbf")
        settleUntil { app.getString(R.string.manual_station_input_placeholder_start) !in textsOnScreen() }
        assertTrue(textsOnScreen().toString(), "Frankfurt(Main)Hbf" in textsOnScreen())

        // The search field's cross takes the start out again.
        click("Frankfurt(Main)Hbf")
        settleUntil { nodes().any { it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains("Kreuz") } }
        // Several nodes may carry the "Kreuz" description; only one that also offers OnClick is
        // invoked.
        nodes().first { it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains("Kreuz") && SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // The start placeholder coming back means the start station was removed.
        settleUntil { app.getString(R.string.manual_station_input_placeholder_start) in textsOnScreen() }
        assertTrue(textsOnScreen().toString(), app.getString(R.string.manual_station_input_placeholder_start) in textsOnScreen())
    }
}
