/*
 * Runs PaymentExpireWorker's doWork directly, with no WorkManager scheduling, and counts the
 * notifications that Robolectric's NotificationManager shadow holds afterwards. Each run builds
 * its own Koin graph from the case's two flags: whether the tenant has an expiring payment, and
 * whether the reminder was already shown. It hands that graph the storage whose prefs carry the
 * shown flag. tearDown stops the graph so the next test can start a fresh one, since Koin refuses
 * a second start while one is running.
 */
package de.db.dbs.zalbevik.worker

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.core.TenantConfig
import app.di.ContextAware
import app.di.ContextHolder
import app.payment.worker.PaymentExpireScheduler
import app.storage3.EncryptedStorage
import app.storage3.SecureStorage
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.UUID
import java.util.concurrent.Executor

/** The daily payment-expiry reminder: shown while the payment expires, until it was shown once. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaymentExpireWorkerTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * The prefs and the Koin graph must both be in place before the worker is built, because the
     * worker reads its inputs through them. For example, expiring = true with alreadyShown = true
     * gives a config that reports an expiring payment and prefs whose flag is already true, which
     * should end with no notification.
     */
    private fun runWorker(expiring: Boolean, alreadyShown: Boolean): ListenableWorker.Result {
        // WorkManager.initialize throws once WorkManager is initialized in the process, so later
        // runs skip it.
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().build())
        val storage = EncryptedStorage(app)
        // The storage's prefs are swapped for plain test prefs. commit writes synchronously, so
        // the flag is stored before the worker reads it.
        storage.securePrefs = app.getSharedPreferences("secure_test", Context.MODE_PRIVATE).also {
            it.edit().putBoolean("WAS_PAYMENT_EXPIRE_SHOWN", alreadyShown).commit()
        }
        startKoin {
            modules(module {
                single<Context> { app }
                single<TenantConfig> { object : TenantConfig { override fun hasExpiringPayment() = expiring } }
                single<ContextAware> { ContextHolder(app) }
                single<SecureStorage> { storage }
                single { PaymentExpireScheduler() }
            })
        }
        // Runs each task on the calling thread, so the worker's executors finish their work inside
        // this call.
        val direct = Executor { it.run() }
        // The two trailing lambdas answer progress and foreground updates with futures that are
        // never completed.
        val params = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, listOf("PaymentExpireWorker"), WorkerParameters.RuntimeExtras(), 0, 0,
            direct, WorkManagerTaskExecutor(direct), WorkerFactory.getDefaultWorkerFactory(),
            { _, _, _ -> SettableFuture.create<Void>() }, { _, _, _ -> SettableFuture.create<Void>() },
        )
        return runBlocking { PaymentExpireWorker(app, params).doWork() }
    }

    private fun notifications() =
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    @Test
    fun expiringPayment_postsTheReminder() {
        assertEquals(ListenableWorker.Result.success(), runWorker(expiring = true, alreadyShown = false))
        assertEquals(1, notifications().size)
    }

    @Test
    fun reminderAlreadyShown_postsNothing() {
        assertEquals(ListenableWorker.Result.success(), runWorker(expiring = true, alreadyShown = true))
        assertEquals(0, notifications().size)
    }
}
