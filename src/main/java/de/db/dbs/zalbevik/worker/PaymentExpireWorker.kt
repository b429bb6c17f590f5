/*
 * Background worker that posts a payment-expiry notification when the injected TenantConfig
 * reports an expiring payment. Each run first reads the encrypted flag WAS_PAYMENT_EXPIRE_SHOWN.
 * If the flag is set, the worker cancels all work tagged PaymentExpireWorker. Otherwise it builds
 * a notification whose tap opens MainNavActivity. Every path returns success, so WorkManager never
 * retries a run.
 */
package de.db.dbs.zalbevik.worker

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.core.TenantConfig
import de.db.dbs.zalbevik.MainNavActivity
import de.db.dbs.zalbevik.R
import app.di.ContextAware
import app.di.ContextHolder
import org.koin.java.KoinJavaComponent.inject
import app.payment.worker.PaymentExpireScheduler
import app.storage3.EncryptedStorage
import app.storage3.SecureStorage

class PaymentExpireWorker(
    private val context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    /**
     * Koin lazy injections: each dependency is resolved only on its first .value access inside
     * doWork.
     */
    private val paymentStatus = inject<TenantConfig>(TenantConfig::class.java)
    private val notificationHelper = inject<ContextAware>(ContextAware::class.java)
    private val sharedPreferences = inject<SecureStorage>(SecureStorage::class.java)
    private val appContextProvider = inject<PaymentExpireScheduler>(PaymentExpireScheduler::class.java)

    override suspend fun doWork(): ListenableWorker.Result {
        // Only an explicit true goes on; false or null skips straight to success.
        if (paymentStatus.value.hasExpiringPayment() == true) {
            // If securePrefs is null or the key is absent, this reads as false, so the
            // notification is shown.
            if ((sharedPreferences.value as EncryptedStorage).securePrefs?.getBoolean(
                    "WAS_PAYMENT_EXPIRE_SHOWN",
                    false
                ) == true
            ) {
                // Cancelling by tag stops any further queued or repeating runs that carry this
                // tag.
                WorkManager.getInstance(appContextProvider.value.context.value as Context)
                    .cancelAllWorkByTag("PaymentExpireWorker")
                return ListenableWorker.Result.success()
            }
            val intent = Intent(context, MainNavActivity::class.java)
            // The stack builder adds the activity's declared parents, so Back moves up inside the
            // app. Request code 0 with FLAG_UPDATE_CURRENT reuses and updates one PendingIntent.
            val stackBuilder = TaskStackBuilder.create(context)

            // Add the intents to the stack builder
            stackBuilder.addNextIntentWithParentStack(intent)
            // Get the pending intent
            val pendingIntent = stackBuilder.getPendingIntent(
                0x0,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            val title = context.getString(R.string.notification_title_payment_expires)
            val desc = context.getString(R.string.notification_text_payment_expires)

            val notificationContext = (notificationHelper.value as ContextHolder).context
            // On Android 8 and later, the notification only appears if a channel with this id
            // exists.
            val builder = NotificationCompat.Builder(notificationContext, "Zalbevik Channel")
                .setSmallIcon(R.drawable.ic_notification_small)
                .setContentTitle(title)
                .setContentText(desc)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
            // Math.random() lies in [0, 1), so toInt() always gives 0 (for example, 0.73 becomes
            // 0). Each post therefore replaces the previous one.
            NotificationManagerCompat.from(notificationContext).notify(Math.random().toInt(), builder.build())
        }
        return ListenableWorker.Result.success()
    }
}
