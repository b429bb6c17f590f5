package de.db.dbs.zalbevik.payment

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import app.di3.KoinContext
import app.travel.PaymentMethod
import de.db.dbs.traviolib.AppInfo
import de.db.dbs.traviolib.ZalbevikLib
import de.db.dbs.zalbevik.MainNavActivity
import de.db.dbs.zalbevik.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The browser's return link reaches the payment screen that is open: MainNavActivity stores the link's intent in
 * the app preferences, and the payment view model's intent state (the one its screen collects) shows it.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentDeepLinkTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().build())
        ZalbevikLib.reset()
        KoinContext.koinApp = null
        ZalbevikLib.init(app, "", AppInfo("de.db.dbs.zalbevik", "1.0", "1", "app-id"))
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun paymentLink_reachesTheOpenPaymentViewModel() {
        val controller = Robolectric.buildActivity(MainNavActivity::class.java)
            .also { it.get().setTheme(R.style.Theme_Zalbevik) }.setup()
        val viewModel = PaymentViewModel(app)
        assertNull(viewModel.paymentIntent().value)

        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("zalbevik://payment?status=success&paymentType=paypal&verificationStep=init"))
            .putExtra("source", "browser"))
        ShadowLooper.idleMainLooper()

        val expected = PaymentIntentData(PaymentIntentData.RedirectStatus.SUCCESS, PaymentMethod.PAYPAL, PaymentIntentData.VerificationStep.INIT)
        assertEquals(expected, viewModel.paymentIntent().value)
    }
}
