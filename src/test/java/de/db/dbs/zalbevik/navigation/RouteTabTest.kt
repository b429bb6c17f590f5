package de.db.dbs.zalbevik.navigation

import app.di2.signUpOnStandInBackend
import android.app.Application
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import app.core.routeDataStore
import app.di2.RouteSearchViewModel
import app.di3.KoinContext
import app.storage3.SharedAppPreferences
import de.db.dbs.traviolib.AppInfo
import de.db.dbs.traviolib.ZalbevikLib
import de.db.dbs.traviolib.api.v1.model.Station
import de.db.dbs.zalbevik.MainNavActivity
import de.db.dbs.zalbevik.R
import java.math.BigDecimal
import java.nio.file.Path
import java.time.Duration
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer

/**
 * The route tab: the start of the last search comes back, the destination is picked in the station sheet, and a search
 * against the stand-in backend shows its connections.
 */
@RunWith(RobolectricTestRunner::class)
class RouteTabTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var server: BackendServer
    private lateinit var activity: MainNavActivity

    @Before
    fun setUp() {
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().build())
        server = BackendServer.start(0, Path.of("stubs/backend/data"))
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5a1b")
        System.setProperty("zalbevik.backend", server.baseUrl())
        ZalbevikLib.reset()
        KoinContext.koinApp = null
        ZalbevikLib.init(app, "", AppInfo("de.db.dbs.zalbevik", "1.0", "1", "app-id"))
        signUpOnStandInBackend(server, "+491704444445")
    }

    @After
    fun tearDown() {
        stopKoin()
        System.clearProperty("zalbevik.backend")
        server.stop()
    }

    @OptIn(ExperimentalComposeUiApi::class)
    private fun settle(done: () -> Boolean = { false }) {
        val end = System.currentTimeMillis() + 20_000
        do {
            repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); roots().forEach { it.measureAndLayoutForTest() } }
            if (done()) return
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    private fun roots(): List<RootForTest> {
        fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        return views(activity.window.decorView).filterIsInstance<RootForTest>()
    }

    private fun nodes(): List<SemanticsNode> {
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        return roots().flatMap { all(it.semanticsOwner.rootSemanticsNode) }
    }

    private fun texts(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun textsOnScreen() = nodes().flatMap { texts(it) }

    private fun tap(text: String) {
        nodes().first { text in texts(it) && SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun routeTab_searchShowsTheConnections() {
        val frankfurt = Station("8000105", "Frankfurt(Main)Hbf", BigDecimal("50.107145"), BigDecimal("8.663789"))
        runBlocking {
            app.routeDataStore.edit {
                it[RouteSearchViewModel.startStationKey] = Json.encodeToString(frankfurt)
                it[RouteSearchViewModel.transitStationKey] = ""
                it[RouteSearchViewModel.endStationKey] = ""
            }
        }
        SharedAppPreferences(app).setRegistrationState(NavigationScreen.ZalbevikBottomNavigation)
        activity = Robolectric.buildActivity(MainNavActivity::class.java)
            .also { it.get().setTheme(R.style.Theme_Zalbevik) }.setup().get()
        settle()
        tap(app.getString(R.string.titleRoute))
        settle { "Frankfurt(Main)Hbf" in textsOnScreen() }
        assertTrue(textsOnScreen().toString(), app.getString(R.string.route_headline) in textsOnScreen())

        // The destination through the station sheet: its search asks the backend by name.
        tap(app.getString(R.string.manual_station_input_placeholder_end))
        settle { nodes().any { SemanticsActions.SetText in it.config } }
        nodes().first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Karlsruhe"))
        settle { nodes().any { "Karlsruhe Hbf" in texts(it) && SemanticsActions.OnClick in it.config } }
        tap("Karlsruhe Hbf")
        settle { app.getString(R.string.manual_station_input_placeholder_end) !in textsOnScreen() }
        assertTrue(textsOnScreen().toString(), "Karlsruhe Hbf" in textsOnScreen())

        // The time sheet: the search is for the arrival time.
        tap(app.getString(R.string.route_departure))
        settle { app.getString(R.string.route_time_apply) in textsOnScreen() }
        tap(app.getString(R.string.route_arrival))
        tap(app.getString(R.string.route_time_apply))
        settle { app.getString(R.string.route_time_apply) !in textsOnScreen() }
        assertTrue(textsOnScreen().toString(), app.getString(R.string.route_arrival) in textsOnScreen())

        tap(app.getString(R.string.route_search))
        settle { textsOnScreen().any { it.contains(" – ") } }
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
        SharedAppPreferences(app).setRegistrationState(NavigationScreen.ZalbevikBottomNavigation)
        activity = Robolectric.buildActivity(MainNavActivity::class.java)
            .also { it.get().setTheme(R.style.Theme_Zalbevik) }.setup().get()
        settle()
        tap(app.getString(R.string.titleRoute))
        settle { "Karlsruhe Hbf" in textsOnScreen() }

        // The search is for three days ahead (set in the time sheet's date picker).
        val format = java.time.format.DateTimeFormatter.ofPattern("dd.MM.yyyy")
        val today = java.time.LocalDate.now()
        val later = today.plusDays(3)
        tap(app.getString(R.string.route_departure))
        settle { app.getString(R.string.route_time_apply) in textsOnScreen() }
        fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        views(activity.window.decorView).filterIsInstance<android.widget.DatePicker>().single().updateDate(later.year, later.monthValue - 1, later.dayOfMonth)
        tap(app.getString(R.string.route_time_apply))
        settle { textsOnScreen().any { it.startsWith(later.format(format)) } }
        tap(app.getString(R.string.route_search))
        settle { app.getString(R.string.route_pagination_now) in textsOnScreen() }

        // "Now" searches again from the present moment, which the time field shows.
        tap(app.getString(R.string.route_pagination_now))
        settle { textsOnScreen().any { it.startsWith(today.format(format)) } }
        assertTrue(textsOnScreen().toString(), textsOnScreen().any { it.startsWith(today.format(format)) })
        settle { textsOnScreen().any { Regex("\\d\\d:\\d\\d – \\d\\d:\\d\\d").matches(it) } }
        assertTrue(textsOnScreen().toString(), textsOnScreen().any { Regex("\\d\\d:\\d\\d – \\d\\d:\\d\\d").matches(it) })
    }

    @Test
    fun routeTab_stationSheetOpensOnTheStationsNearby_andItsCrossClearsTheField() {
        // The library knows where the user is: at Frankfurt(Main)Hbf.
        val locator = (ZalbevikLib.getInstance().stationApi as app.api2.StationApiImpl).getLocationStore() as location.StationLocator
        locator.onLocationResult2(android.location.Location("gps").apply { latitude = 50.107145; longitude = 8.663789 })
        // No stations from an earlier search.
        runBlocking { app.routeDataStore.edit { it.clear() } }
        SharedAppPreferences(app).setRegistrationState(NavigationScreen.ZalbevikBottomNavigation)
        activity = Robolectric.buildActivity(MainNavActivity::class.java)
            .also { it.get().setTheme(R.style.Theme_Zalbevik) }.setup().get()
        settle()
        tap(app.getString(R.string.titleRoute))
        settle { app.getString(R.string.manual_station_input_placeholder_start) in textsOnScreen() }

        // Before anything is typed, the sheet lists the stations nearby; one is picked as the start.
        tap(app.getString(R.string.manual_station_input_placeholder_start))
        settle { nodes().any { "Frankfurt(Main)Hbf" in texts(it) && SemanticsActions.OnClick in it.config } }
        tap("Frankfurt(Main)Hbf")
        settle { app.getString(R.string.manual_station_input_placeholder_start) !in textsOnScreen() }
        assertTrue(textsOnScreen().toString(), "Frankfurt(Main)Hbf" in textsOnScreen())

        // The search field's cross takes the start out again.
        tap("Frankfurt(Main)Hbf")
        settle { nodes().any { it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains("Kreuz") } }
        nodes().first { it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains("Kreuz") && SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
        settle { app.getString(R.string.manual_station_input_placeholder_start) in textsOnScreen() }
        assertTrue(textsOnScreen().toString(), app.getString(R.string.manual_station_input_placeholder_start) in textsOnScreen())
    }
}
