package de.db.dbs.zalbevik

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import app.core.ApplicationConfigDataSource
import app.core.VersionCheckDataSource
import app.di.ContextHolder
import app.errors.ErrorMapper
import app.errors.ResourceStringProvider
import app.errors.ZalbevikErrorMapper
import app.payment.worker.PaymentExpireScheduler
import app.storage3.AppPreferences
import app.storage3.SharedAppPreferences
import de.db.dbs.zalbevik.service.model.ApplicationConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** MainNavActivity starts, and its payment deep link stores the payment intent and opens the payment step. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MainNavActivityTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val prefs = SharedAppPreferences(app)

    @Before
    fun setUp() {
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().build())
        startKoin {
            modules(module {
                single<Context> { app }
                single { ContextHolder(app) }
                single<AppPreferences> { prefs }
                single<ErrorMapper> { ZalbevikErrorMapper() }
                single { ResourceStringProvider() }
                single { PaymentExpireScheduler() }
                single<VersionCheckDataSource> { object : VersionCheckDataSource { override suspend fun isVersionSupported() = true } }
                single<ApplicationConfigDataSource> {
                    object : ApplicationConfigDataSource {
                        override suspend fun fetchApplicationConfig(): ApplicationConfig = throw IllegalStateException("offline")
                    }
                }
            })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    // The manifest's theme is to become Theme.Zalbevik (the AppCompat error dialogs need it).
    private fun start() = Robolectric.buildActivity(MainNavActivity::class.java)
        .also { it.get().setTheme(R.style.Theme_Zalbevik) }.setup()

    private fun paymentLink(query: String) =
        Intent(Intent.ACTION_VIEW, Uri.parse("zalbevik://payment?$query")).putExtra("source", "browser")

    @Test
    fun paymentDeepLink_storesTheIntentAndOpensThePaymentStep() {
        val controller = start()
        controller.newIntent(paymentLink("status=success&paymentType=paypal&verificationStep=init"))
        ShadowLooper.idleMainLooper()

        assertEquals("PaymentScreen", prefs.preferences.getString("REGISTRATION_STATE", null))
        val stored = prefs.preferences.getString("PAYMENT_INTENT", null)!!
        assertEquals(true, stored.contains("SUCCESS") && stored.contains("PAYPAL") && stored.contains("INIT"))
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
