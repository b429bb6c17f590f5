package de.db.dbs.zalbevik.navigation

import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsActions
import app.di2.signUpOnStandInBackend
import de.db.dbs.zalbevik.R
import java.net.HttpURLConnection
import java.net.URL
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
 * The more tab's usage area row on the stand-in backend: it opens the page of the areas the backend knows.
 *
 * The only test of its class, so the first in its JVM (see MainTabsStationSheetTest: the Compose UI dispatcher an
 * earlier test can leave waiting for good).
 */
@RunWith(RobolectricTestRunner::class)
class MainTabsUsageAreaTest : TabScreenTest(mergedTexts = true) {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startOnStandInBackend(app, "5a1e")
        signUpOnStandInBackend(server, "+491704444463")
    }

    @After
    fun tearDown() = stopStandInBackend(server)

    @Test
    fun usageArea_opensTheStandInsPageOfTheAreas() {
        activity = openMainTabs(app)
        settleUntil { app.getString(R.string.titleMore) in textsOnScreen() }
        click(app.getString(R.string.titleMore))
        settleUntil { textsOnScreen().any { it.startsWith("Wo gilt") } }
        nodes(true).first { n -> texts(n).any { it.startsWith("Wo gilt") } && SemanticsActions.OnClick in n.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
        settleUntil { views(activity.window.decorView).any { it is WebView } }
        val url = shadowOf(views(activity.window.decorView).filterIsInstance<WebView>().single()).lastLoadedUrl
        val page = URL(url).openConnection() as HttpURLConnection
        assertEquals(url, 200, page.responseCode)
        val html = page.inputStream.bufferedReader().readText()
        assertTrue(html, "VRN" in html && "Mannheim Hbf" in html)
    }
}
