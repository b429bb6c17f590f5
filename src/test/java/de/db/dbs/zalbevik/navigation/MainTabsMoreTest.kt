package de.db.dbs.zalbevik.navigation

import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import androidx.datastore.preferences.core.edit
import app.core.routeDataStore
import app.di2.signUpOnStandInBackend
import de.db.dbs.traviolib.ZalbevikLib
import de.db.dbs.zalbevik.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer

/**
 * The main tabs as a signed-up user goes through them on the stand-in backend: the route tab's station sheet, and the
 * more tab's greeting, contact form and usage area page.
 */
@RunWith(RobolectricTestRunner::class)
class MainTabsMoreTest : TabScreenTest(mergedTexts = true) {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startOnStandInBackend(app, "5a1c")
        signUpOnStandInBackend(server, "+491704444461")
    }

    @After
    fun tearDown() = stopStandInBackend(server)

    private fun openMoreTab() {
        activity = openMainTabs(app)
        settleUntil { app.getString(R.string.titleMore) in textsOnScreen() }
        click(app.getString(R.string.titleMore))
        settleUntil { app.getString(R.string.more_message) in textsOnScreen() }
    }

    private fun type(label: String, text: String) =
        nodes().first { label in texts(it) && SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))

    @Test
    fun stationSheet_keepsTheStationsNearbyUntilANameIsTyped() {
        val locator = (ZalbevikLib.getInstance().stationApi as app.api2.StationApiImpl).getLocationStore() as location.StationLocator
        locator.onLocationResult2(android.location.Location("gps").apply { latitude = 50.107145; longitude = 8.663789 })
        runBlocking { app.routeDataStore.edit { it.clear() } }
        activity = openMainTabs(app)
        settleUntil { app.getString(R.string.titleRoute) in textsOnScreen() }
        click(app.getString(R.string.titleRoute))
        settleUntil { app.getString(R.string.manual_station_input_placeholder_start) in textsOnScreen() }
        click(app.getString(R.string.manual_station_input_placeholder_start))
        settleUntil { "Frankfurt(Main)Hbf" in textsOnScreen() }
        // The empty query's search (600 ms after the sheet's view model starts) must not empty the list.
        settleUntil(3_000) { "Frankfurt(Main)Hbf" !in textsOnScreen() }
        assertTrue(textsOnScreen().toString(), "Frankfurt(Main)Hbf" in textsOnScreen())
    }

    @Test
    fun contactForm_marksTheEmptyFields_andConfirmsTheSentReport() {
        openMoreTab()
        click(app.getString(R.string.more_message))
        settleUntil { app.getString(R.string.main_send) in textsOnScreen() }
        click(app.getString(R.string.main_send))
        settleUntil { app.getString(R.string.text_field_empty_error) in textsOnScreen() }
        assertTrue(textsOnScreen().toString(), app.getString(R.string.text_field_empty_error) in textsOnScreen())

        type(app.getString(R.string.incident_topic), "Fahrkarte")
        settle()
        type(app.getString(R.string.main_incident_message), "Der Preis war zu hoch.")
        settle()
        click(app.getString(R.string.main_send))
        settleUntil { app.getString(R.string.main_incident_sent) in textsOnScreen() }
        assertTrue(textsOnScreen().toString(), app.getString(R.string.main_incident_sent) in textsOnScreen())
    }

    @Test
    fun moreTab_greetsTheUserByName() {
        openMoreTab()
        settleUntil { "Hallo Ada" in textsOnScreen() }
        assertTrue(textsOnScreen().toString(), "Hallo Ada" in textsOnScreen())
    }

    @Test
    fun usageArea_opensTheStandInsPageOfTheAreas() {
        openMoreTab()
        nodes(true).first { n -> texts(n).any { it.startsWith("Wo gilt") } && SemanticsActions.OnClick in n.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
        settleUntil { views(activity.window.decorView).any { it is WebView } }
        val url = shadowOf(views(activity.window.decorView).filterIsInstance<WebView>().single()).lastLoadedUrl
        val page = java.net.URL(url).openConnection() as java.net.HttpURLConnection
        assertEquals(url, 200, page.responseCode)
        val html = page.inputStream.bufferedReader().readText()
        assertTrue(html, "VRN" in html && "Mannheim Hbf" in html)
    }
}
