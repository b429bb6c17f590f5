package de.db.dbs.zalbevik

import de.db.dbs.zalbevik.navigation.startLibraryWithWorkManager
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import app.storage3.SharedAppPreferences
import app.travel.PaymentMethod
import de.db.dbs.zalbevik.payment.PaymentIntentData
import de.db.dbs.zalbevik.payment.PaymentViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The app (ApplicationController from the manifest, with its Koin modules) starts MainNavActivity, and the payment deep
 * link stores the payment intent and opens the payment step; coming to the front schedules the payment-expiry check.
 */
@RunWith(RobolectricTestRunner::class)
class MainNavActivityTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val prefs = SharedAppPreferences(app)

    @Before
    fun setUp() {
        // On a device the manifest's startup provider initialises WorkManager; here the SDK's initializer it also names
        // does not build yet.
        // The library refused the key decoded with the placeholder XOR key; the navigation host's
        // RegistrationViewModel needs its config, so the library starts again with the blank key.
        startLibraryWithWorkManager(app)
    }

    @After
    fun tearDown() {
        // Each test's ApplicationController starts Koin on its own context.
        stopKoin()
    }

    // The manifest's theme is to become Theme.Zalbevik (the AppCompat error dialogs need it).
    private fun start() = Robolectric.buildActivity(MainNavActivity::class.java)
        .also { it.get().setTheme(R.style.Theme_Zalbevik) }.setup()

    private fun paymentLink(query: String) =
        Intent(Intent.ACTION_VIEW, Uri.parse("zalbevik://payment?$query")).putExtra("source", "browser")

    @Test
    fun paymentDeepLink_storesTheIntentAndOpensThePaymentStep() {
        assertTrue(app is ApplicationController)
        val controller = start()
        controller.newIntent(paymentLink("status=success&paymentType=paypal&verificationStep=init"))
        ShadowLooper.idleMainLooper()

        assertEquals("PaymentScreen", prefs.preferences.getString("REGISTRATION_STATE", null))
        val stored = prefs.preferences.getString("PAYMENT_INTENT", null)!!
        assertTrue(stored, stored.contains("SUCCESS") && stored.contains("PAYPAL") && stored.contains("INIT"))
    }

    @Test
    fun paymentDeepLink_reachesTheOpenPaymentViewModel() {
        val controller = start()
        val viewModel = PaymentViewModel(app)
        assertNull(viewModel.paymentIntent().value)
        controller.newIntent(paymentLink("status=success&paymentType=paypal&verificationStep=init"))
        ShadowLooper.idleMainLooper()

        // The state the payment screen collects (PaymentIntentCoroutine then runs onIntentReady).
        val expected = PaymentIntentData(PaymentIntentData.RedirectStatus.SUCCESS, PaymentMethod.PAYPAL, PaymentIntentData.VerificationStep.INIT)
        assertEquals(expected, viewModel.paymentIntent().value)
    }

    /** Coming to the front schedules the daily payment-expiry check (MainNavResumeObserver), once. */
    @Test
    fun resume_schedulesTheDailyPaymentExpiryCheck() {
        start()
        ShadowLooper.idleMainLooper()

        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("PaymentExpireWorker").get().single()
        assertTrue(work.tags.contains("PaymentExpireWorker"))
    }

    @Test
    fun invalidPaymentDeepLink_storesNothing() {
        val controller = start()
        controller.newIntent(paymentLink("status=success&paymentType=cash&verificationStep=init"))
        ShadowLooper.idleMainLooper()

        assertNull(prefs.preferences.getString("PAYMENT_INTENT", null))
        assertNull(prefs.preferences.getString("REGISTRATION_STATE", null))
    }
}
