/*
 * Runs the PAYPAL setup end to end against a BackendServer started in setUp. A user is registered
 * through RegistrationViewModel with the one-time code read back from the server's outbox
 * endpoint, and PaymentViewModel then fetches a payment URL. The page's redirect is requested
 * without being followed so its Location header can be compared. The matching PaymentIntentData is
 * stored, and onIntentReady starts the view model's polling. Koin's PaymentFlows must then emit a
 * Success carrying CheckInPaymentInfo(true).
 */
package app.payment

import account.RegistrationViewModel
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.data.PaymentFlows
import app.payment3.CheckInPaymentInfo
import app.startup.KoinBootstrap
import de.db.dbs.traviolib.api.v1.model.PaymentInfo
import de.db.dbs.traviolib.api.v1.model.UserProfile
import de.db.dbs.zalbevik.navigation.awaitDeviceToken
import de.db.dbs.zalbevik.navigation.startOnStandInBackend
import de.db.dbs.zalbevik.navigation.stopStandInBackend
import de.db.dbs.zalbevik.payment.PaymentIntentData
import de.db.dbs.zalbevik.payment.PaymentViewModel
import app.travel.PaymentMethod
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import result.Success
import stubs.backend.BackendServer

/**
 * Setting up PayPal against the stand-in backend: the view model fetches the payment page, the page sends the
 * browser back into the app, the view model's poll on the link's intent sees the method activated, and the data layer's payment flow
 * (built by Koin through ComposableLambdas) then reports it.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentJobsTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startOnStandInBackend(app, "5a1b2c3d4e5f6072")
        awaitDeviceToken()
    }

    @After
    fun tearDown() = stopStandInBackend(server)

    /**
     * Polls the condition for up to 10 s, idling Robolectric's main looper between checks so
     * posted work can run. The final assertTrue checks once more, so a condition that turns true
     * right at the deadline still passes.
     */
    private fun awaitUntil(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < until) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }
        assertTrue("timed out", done())
    }

    /** A user signed up on this device, as the registration screens do it. */
    private fun signUp(phone: String) {
        val registration = RegistrationViewModel(app)
        // With phone "+491707777777", removePrefix leaves "1707777777" as the local part and "+49"
        // goes separately as the country code.
        registration.requestOneTimeCode("+49", phone.removePrefix("+49"))
        awaitUntil { !registration.isBusy }
        // Reads the code from the server's outbox for the full number and passes it to the
        // verification step. The !! throws if the response has no body.
        val code = OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "/outbox/" + phone).build()).execute()
            .use { JSONObject(it.body!!.string()).getString("code") }
        registration.verifiedPhoneNumberOneTimeCode(code)
        awaitUntil { !registration.isBusy }
        registration.userProfile = UserProfile(email = "ada@example.org", firstName = "Ada", lastName = "L")
        registration.submitProfile()
        // Registration counts as done only when the view model is idle and reports isRegistered;
        // the earlier waits check isBusy alone.
        awaitUntil { !registration.isBusy && registration.isRegistered }
    }

    @Test
    fun payPal_thePaymentPageRedirectsIntoTheAppAndTheMethodIsStored() = runBlocking {
        signUp("+491707777777")
        // Koin is started only when no global context exists yet, so an already running context is
        // reused rather than started twice.
        if (GlobalContext.getOrNull() == null) KoinBootstrap.start(app)
        val viewModel = PaymentViewModel(app)

        viewModel.selectPaymentType(PaymentInfo.PaymentType.PAYPAL)
        // Waiting on either a URL or an error lets a backend failure end the wait at once instead
        // of running to the 10 s limit.
        awaitUntil { viewModel.paymentUrl.value.isNotEmpty() || viewModel.paymentError.value != null }
        val page = viewModel.paymentUrl.value
        // Redirects are not followed, so the response itself carries the Location header that
        // points back into the app.
        val back = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url("$page&result=ok").build()).execute().use { it.header("Location") }
        assertEquals("zalbevik://payment?status=SUCCESS&paymentType=PAYPAL&verificationStep=INIT", back)

        // The link's intent, as MainNavActivity stores it; the view model then polls until the method is active.
        viewModel.getPaymentStorage().setPaymentIntentData(PaymentIntentData(PaymentIntentData.RedirectStatus.SUCCESS, PaymentMethod.PAYPAL, PaymentIntentData.VerificationStep.INIT))
        viewModel.onIntentReady()
        awaitUntil { viewModel.paymentPending.value || viewModel.paymentError.value != null }
        assertEquals(null, viewModel.paymentError.value)
        val flows = GlobalContext.get().get<PaymentFlows>()
        // Waits at most 10 s for the first Success with a non-null value; withTimeout throws if
        // none arrives, and the cast gives access to value.
        val result = withTimeout(10_000) { flows.paymentFlow.first { (it as? Success)?.value != null } } as Success
        assertEquals(CheckInPaymentInfo(true), result.value)
    }
}
