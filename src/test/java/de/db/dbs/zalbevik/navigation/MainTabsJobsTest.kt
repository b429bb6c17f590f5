package de.db.dbs.zalbevik.navigation

import app.checkin2.VibeSessionManager
import app.di2.signUpOnStandInBackend
import app.di3.KoinContext
import com.cyletec.model.api.VibeApiObserver
import com.cyletec.model.api.VibeState
import com.cyletec.service.VibeService
import com.cyletec.vibe.SdkProcess
import com.cyletec.vibe.VibeSdk
import java.nio.file.Path
import org.koin.core.context.stopKoin
import org.robolectric.android.controller.ServiceController
import app.tenant.TenantStore
import de.db.dbs.traviolib.ZalbevikLib
import android.location.Location
import de.db.dbs.traviolib.api.v1.model.CheckInOptions
import de.db.dbs.traviolib.api.v1.model.JourneyState
import de.db.dbs.traviolib.api.v1.model.PaymentInfo
import de.db.dbs.traviolib.api.v1.model.TravelCardType
import de.db.dbs.traviolib.api.v1.model.TravelClassType
import stubs.gms.ShadowLocationServices
import kotlinx.coroutines.runBlocking
import kotlin.concurrent.thread
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowDialog
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import de.db.dbs.zalbevik.R
import de.db.dbs.zalbevik.common.composable.component.permission.giveRequiredPermissions
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import org.junit.Assert.assertTrue
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.BackendServer

/** The main tabs' jobs against the stand-in backend, for a signed-up user, with the SDK running. */
@RunWith(RobolectricTestRunner::class)
class MainTabsJobsTest : TabScreenTest() {
    private lateinit var server: BackendServer
    private lateinit var service: ServiceController<VibeService>

    @Before
    fun setUp() {
        server = BackendServer.start(0, Path.of("stubs/backend/data"))
        // The SDK starts as the app's process starts it (the journeys go through it), then the library.
        service = SdkProcess.start(app, server, "5a1c")
        startLibraryWithWorkManager(app)
        signUpOnStandInBackend(server, "+491704444446")
        giveRequiredPermissions(app)
    }

    @After
    fun tearDown() {
        VibeSdk.removeVibeStateObserver(KoinContext.koin.get<VibeSessionManager>().stateObserver.value as VibeApiObserver<VibeState>)
        cancelLibraryWork()
        stopKoin()
        SdkProcess.end(app, service, server, true)
    }

    private fun start() {
        activity = openMainTabs(app)
    }

    private fun tap(text: String) {
        click(text)
        settleUntil(1_000)
    }

    /** The more tab's badge: the count of unread news, loaded when the tabs resume (ResumeObserver). */
    @Test
    fun tabsResume_moreTabCountsTheUnreadNews() {
        start()
        val badge = { nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == "newsCounter" } }
        settleUntil { badge() != null }
        assertEquals(listOf("3"), badge()?.let { b -> b.children.flatMap { texts(it) } + texts(b) })
    }

    /** The ride options sheet counts on from what was chosen in it: two taps on "+" are two fellow travellers. */
    @Test
    fun checkInTab_rideOptionsSheetCountsTheFellowTravellers() {
        start()
        settleUntil { app.getString(R.string.ride_options_title) in textsOnScreen() }
        tap(app.getString(R.string.ride_options_title))
        repeat(2) { tap("+") }
        tap(app.getString(R.string.ride_options_done))
        assertTrue(textsOnScreen().toString(), app.getString(R.string.checkin_options_summary, 2, 0, 0) in textsOnScreen())
    }

    /** The more tab's contact form: a filled form's Send reaches the backend's incidents, and the form closes. */
    @Test
    fun moreTab_contactFormSendsTheIncident() {
        start()
        settleUntil { app.getString(R.string.titleMore) in textsOnScreen() }
        tap(app.getString(R.string.titleMore))
        tap(app.getString(R.string.more_message))
        settleUntil { app.getString(R.string.main_send) in textsOnScreen() }
        listOf("Fahrkarte", "Der Check-out kam nicht an.").forEachIndexed { i, text ->
            nodes(true).filter { SemanticsActions.SetText in it.config }[i].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
            settleUntil(500)
        }
        tap(app.getString(R.string.main_send))
        val incidents = {
            OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "/uploads").build()).execute()
                .use { Regex("\"[^\"]*mobile/v2/incidents\"\\s*:\\s*(\\d+)").find(it.body!!.string())?.groupValues?.get(1) }
        }
        settleUntil { incidents() != null && app.getString(R.string.main_send) !in textsOnScreen() }
        assertEquals("1", incidents())
        assertTrue(textsOnScreen().toString(), app.getString(R.string.main_send) !in textsOnScreen())
    }

    /** A card added on the payment page valid to 12/30 has not run out; one that ran out opens its sheet on the check-in tab, naming it. */
    @Test
    fun checkInTab_theExpiredCardsSheetNamesTheCard() = runBlocking {
        val profile = ZalbevikLib.getInstance().userProfileApi
        suspend fun addCard(expiry: String) {
            val page = profile.getPaymentUrl(PaymentInfo.PaymentType.KREDITKARTE, "r")
            OkHttpClient.Builder().followRedirects(false).build().newCall(Request.Builder().url("$page&result=ok&pan=4111111111111111&expiry=$expiry").build()).execute().close()
            profile.syncPaymentInfo()
        }
        addCard("12/30")
        assertEquals(false, TenantStore().hasExpiringPayment())

        addCard("01/20")
        start()
        settleUntil { app.getString(R.string.creditcard_expired_headline) in textsOnScreen() }
        assertTrue(textsOnScreen().toString(), app.getString(R.string.creditcard_expired_body, "XXXXXXXXXXXX1111", app.getString(R.string.app_name)) in textsOnScreen())
    }

    /**
     * The on-journey screen's check-out leads to the check-in screen, which gets the station updates again: a new fix
     * names its nearest station, and the slide checks in there.
     */
    @Test
    fun onJourneyScreensCheckOut_leadsToACheckInAtTheNextFix() {
        val journeys = ZalbevikLib.getInstance().checkInCheckOutApi
        fun fix(lat: Double, lon: Double) = Location("fused").apply { latitude = lat; longitude = lon; accuracy = 10f; time = System.currentTimeMillis() }
        // A journey from Frankfurt(Main)Hbf, off the main thread (the SDK answers on it); then the tabs open on it.
        val checkIn = thread { runBlocking { journeys.checkIn(fix(50.1072, 8.6638), "8000105", CheckInOptions(0, 0, 0, TravelCardType.NONE, TravelClassType.SECOND), false) } }
        while (checkIn.isAlive) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        start()
        settleUntil { app.getString(R.string.checkin_show_ticket) in textsOnScreen() }
        tap(app.getString(R.string.checkin_show_ticket))
        tap(app.getString(R.string.checkin_check_out))
        // It asks first, in a dialog's window.
        val dialog = views(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<RootForTest>().single().semanticsOwner.rootSemanticsNode
        all(dialog).first { app.getString(R.string.journey_button_end_journey) in texts(it) && SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        // The check-out at Mannheim Hbf: the device's fixes come in while it runs; then the check-in screen.
        settleUntil { ShadowLocationServices.deliver(fix(49.4794, 8.4698)); journeys.journeyState.value == JourneyState.IDLE && nodes().any { it.config.getOrNull(SemanticsProperties.TestTag) == "CheckInBox" } }

        ShadowLocationServices.deliver(fix(49.4794, 8.4698))
        settleUntil { app.getString(R.string.checkin_nearest_station, "Mannheim Hbf") in textsOnScreen() }
        slide("CheckInBox")
        settleUntil { journeys.journeyState.value == JourneyState.ON_JOURNEY }

        assertEquals("8000244", journeys.journey?.checkInEvaId)
    }
}
