package de.db.dbs.zalbevik.navigation

import app.di2.signUpOnStandInBackend
import android.app.Application
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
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
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import org.junit.Assert.assertTrue
import java.nio.file.Path
import java.time.Duration
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer

/** The main tabs' jobs against the stand-in backend, for a signed-up user. */
@RunWith(RobolectricTestRunner::class)
class MainTabsJobsTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var server: BackendServer
    private lateinit var activity: MainNavActivity

    @Before
    fun setUp() {
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().build())
        server = BackendServer.start(0, Path.of("stubs/backend/data"))
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5a1c")
        System.setProperty("zalbevik.backend", server.baseUrl())
        ZalbevikLib.reset()
        KoinContext.koinApp = null
        ZalbevikLib.init(app, "", AppInfo("de.db.dbs.zalbevik", "1.0", "1", "app-id"))
        signUpOnStandInBackend(server, "+491704444446")
        giveRequiredPermissions(app)
    }

    @After
    fun tearDown() {
        stopKoin()
        System.clearProperty("zalbevik.backend")
        server.stop()
    }

    private fun start() {
        SharedAppPreferences(app).setRegistrationState(NavigationScreen.ZalbevikBottomNavigation)
        activity = Robolectric.buildActivity(MainNavActivity::class.java)
            .also { it.get().setTheme(R.style.Theme_Zalbevik) }.setup().get()
    }

    @OptIn(ExperimentalComposeUiApi::class)
    private fun settle(limit: Long = 20_000, done: () -> Boolean = { false }) {
        val end = System.currentTimeMillis() + limit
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

    private fun nodes(merged: Boolean = false): List<SemanticsNode> {
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        return roots().flatMap { all(if (merged) it.semanticsOwner.rootSemanticsNode else it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    private fun texts(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun textsOnScreen() = nodes().flatMap { texts(it) }

    private fun tap(text: String) {
        nodes(true).first { text in texts(it) && SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        settle(1_000)
    }

    /** The more tab's badge: the count of unread news, loaded when the tabs resume (ResumeObserver). */
    @Test
    fun tabsResume_moreTabCountsTheUnreadNews() {
        start()
        val badge = { nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == "newsCounter" } }
        settle { badge() != null }
        assertEquals(listOf("3"), badge()?.let { b -> b.children.flatMap { texts(it) } + texts(b) })
    }

    /** The ride options sheet counts on from what was chosen in it: two taps on "+" are two fellow travellers. */
    @Test
    fun checkInTab_rideOptionsSheetCountsTheFellowTravellers() {
        start()
        settle { app.getString(R.string.ride_options_title) in textsOnScreen() }
        tap(app.getString(R.string.ride_options_title))
        repeat(2) { tap("+") }
        tap(app.getString(R.string.ride_options_done))
        assertTrue(textsOnScreen().toString(), app.getString(R.string.checkin_options_summary, 2, 0, 0) in textsOnScreen())
    }

    /** The more tab's contact form: a filled form's Send reaches the backend's incidents, and the form closes. */
    @Test
    fun moreTab_contactFormSendsTheIncident() {
        start()
        settle { app.getString(R.string.titleMore) in textsOnScreen() }
        tap(app.getString(R.string.titleMore))
        tap(app.getString(R.string.more_message))
        settle { app.getString(R.string.main_send) in textsOnScreen() }
        listOf("Fahrkarte", "Der Check-out kam nicht an.").forEachIndexed { i, text ->
            nodes(true).filter { SemanticsActions.SetText in it.config }[i].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
            settle(500)
        }
        tap(app.getString(R.string.main_send))
        val incidents = {
            OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "/uploads").build()).execute()
                .use { Regex("\"[^\"]*mobile/v2/incidents\"\\s*:\\s*(\\d+)").find(it.body!!.string())?.groupValues?.get(1) }
        }
        settle { incidents() != null && app.getString(R.string.main_send) !in textsOnScreen() }
        assertEquals("1", incidents())
        assertTrue(textsOnScreen().toString(), app.getString(R.string.main_send) !in textsOnScreen())
    }
}
