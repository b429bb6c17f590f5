/*
 * Ends the journey sync work through WorkManager, either at once or by replacing it with a stopper
 * job that runs 30 seconds later. Both paths do nothing unless the resolved config has caching
 * enabled. Dependencies come from Koin lazily, on first use.
 */
package app.zalrefen

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.config3.ConfigResolver
import app.storage2.ProfileStore
import app.di3.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import app.log.LogFileSetup
import de.db.dbs.traviolib.internal.asyncworkers.ZalreFenWorkerStopper
import java.util.concurrent.TimeUnit

/**
 * Stops the journey sync worker, either directly or through a delayed stopper worker.
 */
class ZalreFenController : KoinComponent {

    /**
     * These three are resolved from Koin on first access, not when the controller is built.
     */
    private val logger: LogFileSetup by inject()
    internal val workScheduler: ProfileStore by inject()
    internal val syncSettings: ConfigResolver by inject()

    fun log(vararg m: Any?) {
        logger.d(ZalreFenController::class.java, *m)
    }

    fun stopWorker() {
        // When caching is disabled, this returns without logging or cancelling anything.
        if (!syncSettings.config.isCacheEnabled) return

        log("stopZalreFenWorker()")
        WorkManager.getInstance(get<Context>())
            .cancelUniqueWork("ZalreFenWorker")
    }

    fun scheduleStopIn30Seconds() {
        // This log line comes before the config check, so an attempt is recorded even when it then
        // does nothing.
        log("stopZalreFenWorkerIn30Second() -> Try to start")
        if (!syncSettings.config.isCacheEnabled) return

        log("stopZalreFenWorkerIn30Second() -> Started")
        // The sync work is cancelled right away. Only the follow-up stopper is delayed.
        WorkManager.getInstance(get<Context>())
            .cancelUniqueWork("ZalreFenWorker")

        val stopConstraints = Constraints(requiredNetworkType = NetworkType.NOT_REQUIRED)
        // The stopper does not need a network. If it asks to retry, it waits first 3 minutes and
        // then exponentially longer.
        val stopReq = OneTimeWorkRequestBuilder<ZalreFenWorkerStopper>()
            .addTag("ZalreFenWorkerStopper")
            .setInitialDelay(30, TimeUnit.SECONDS)
            .setConstraints(stopConstraints)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 3, TimeUnit.MINUTES)
            .build()

        // KEEP means a stopper that is already queued or running stays as it is, so calling this
        // again does not push its 30-second start back.
        WorkManager.getInstance(get<Context>()).enqueueUniqueWork(
            "ZalreFenWorkerStopper",
            ExistingWorkPolicy.KEEP,
            stopReq,
        )

        log("stopZalreFenWorkerIn30Second() -> enqueued")
    }
}
