package de.db.dbs.zalbevik.navigation

import app.di2.signUpOnStandInBackend
import app.tenant.TenantStore
import de.db.dbs.traviolib.ZalbevikLib
import de.db.dbs.traviolib.api.v1.model.PaymentInfo
import kotlinx.coroutines.runBlocking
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

/** The main tabs' jobs against the stand-in backend, for a signed-up user. */
@RunWith(RobolectricTestRunner::class)
class MainTabsJobsTest : TabScreenTest() {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startOnStandInBackend(app, "5a1c")
        signUpOnStandInBackend(server, "+491704444446")
        giveRequiredPermissions(app)
    }

    @After
    fun tearDown() = stopStandInBackend(server)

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
}
