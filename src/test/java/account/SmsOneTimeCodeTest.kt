package account

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import app.di3.KoinContext
import claim.flow.ClaimStep
import com.google.android.gms.common.api.Status
import de.db.dbs.traviolib.AppInfo
import de.db.dbs.traviolib.ZalbevikLib
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * RegistrationViewModel registers its SmsBroadcastReceiver for the SMS retriever's broadcast: a retrieved SMS puts
 * its six-digit code into the one-time code field two seconds later, and a timeout marks the receiver as failed.
 */
@RunWith(RobolectricTestRunner::class)
class SmsOneTimeCodeTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().build())
        // ApplicationController (from the manifest) started the app's Koin and handed the library the key it decodes
        // with its placeholder XOR key, which the library refuses: the library starts again with the blank key.
        ZalbevikLib.reset()
        KoinContext.koinApp = null
        ZalbevikLib.init(app, "", AppInfo("de.db.dbs.zalbevik", "1.0", "1", "app-id"))
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun retrieved(status: Int, message: String?) =
        Intent("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
            .putExtra("com.google.android.gms.auth.api.phone.EXTRA_STATUS", Status(status))
            .putExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE", message)

    @Test
    fun retrievedSms_fillsTheCodeAfterTwoSeconds() {
        val viewModel = RegistrationViewModel(app)
        assertEquals(ClaimStep.STATE_RECEIVER_STARTED, viewModel.codeState)

        app.sendBroadcast(retrieved(0, "Dein Code: 482913 fuer die Anmeldung"))
        ShadowLooper.idleMainLooper()
        assertEquals("", viewModel.oneTimeCode)
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)

        assertEquals("482913", viewModel.oneTimeCode)
        assertEquals(ClaimStep.STATE_SMS_RECEIVED, viewModel.codeState)
    }

    @Test
    fun retrieverTimeout_marksTheReceiverFailed() {
        val viewModel = RegistrationViewModel(app)

        app.sendBroadcast(retrieved(15, null))
        ShadowLooper.idleMainLooper()

        assertEquals(ClaimStep.ERROR_RECEIVER_FAILED, viewModel.codeState)
        assertEquals("", viewModel.oneTimeCode)
    }
}
