package app.payment

import account.RegistrationViewModel
import android.app.Application
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.startup.KoinBootstrap
import de.db.dbs.traviolib.api.v1.model.PaymentInfo
import de.db.dbs.traviolib.api.v1.model.UserProfile
import de.db.dbs.zalbevik.navigation.awaitDeviceToken
import de.db.dbs.zalbevik.navigation.startOnStandInBackend
import de.db.dbs.zalbevik.navigation.stopStandInBackend
import de.db.dbs.zalbevik.payment.PaymentViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.backend.BackendServer

/**
 * PayPal set up: once the payment turns pending the payment screen leaves and its view model is cleared, so the
 * payment info's sync, which runs in that view model's scope, must be under way by then.
 */
@RunWith(RobolectricTestRunner::class)
class PayPalSyncTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startOnStandInBackend(app, "5a1b2c3d4e5f6073")
        awaitDeviceToken()
    }

    @After
    fun tearDown() = stopStandInBackend(server)

    private fun awaitUntil(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < until) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }
        assertTrue("timed out", done())
    }

    @Test
    fun payPal_theSyncIsUnderWayWhenThePaymentTurnsPending() = runBlocking {
        // A user signed up on this device, as the registration screens do it (as in PaymentJobsTest).
        val registration = RegistrationViewModel(app)
        registration.requestOneTimeCode("+49", "1707777778")
        awaitUntil { !registration.isBusy }
        val code = OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "/outbox/+491707777778").build()).execute()
            .use { JSONObject(it.body!!.string()).getString("code") }
        registration.verifiedPhoneNumberOneTimeCode(code)
        awaitUntil { !registration.isBusy }
        registration.userProfile = UserProfile(email = "ada@example.org", firstName = "Ada", lastName = "L")
        registration.submitProfile()
        awaitUntil { !registration.isBusy && registration.isRegistered }
        if (GlobalContext.getOrNull() == null) KoinBootstrap.start(app)
        val viewModel = PaymentViewModel(app)
        viewModel.selectPaymentType(PaymentInfo.PaymentType.PAYPAL)
        awaitUntil { viewModel.paymentUrl.value.isNotEmpty() }
        OkHttpClient.Builder().followRedirects(false).build().newCall(Request.Builder().url(viewModel.paymentUrl.value + "&result=ok").build()).execute().close()

        // The moment the payment turns pending: is the sync a job of the view model's scope yet?
        val jobs = viewModel.viewModelScope.coroutineContext.job
        val before = jobs.children.toSet()
        var syncUnderWay = false
        val leaving = launch(Dispatchers.Unconfined) {
            viewModel.paymentPending.first { it }
            syncUnderWay = jobs.children.any { it !in before }
        }
        PayPalPaymentAction(viewModel)(this)
        leaving.join()
        assertTrue(syncUnderWay)
    }
}
