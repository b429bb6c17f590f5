/*
 * Checks the journey in on the journey service's IO dispatcher with the given location, tag,
 * restart flag and options. Then, only when the validator's sync config has caching enabled, it
 * schedules a periodic ZalreFenWorker through WorkManager.
 */
package app.api2

import android.content.Context
import android.location.Location
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import app.di3.KoinContext
import de.db.dbs.traviolib.api.v1.model.CheckInOptions
import de.db.dbs.traviolib.internal.asyncworkers.ZalreFenWorker
import java.util.concurrent.TimeUnit
import retry.fetchPageOrDefault

/**
 * Coroutine that hands the location and check-in options to the journey service
 * and then starts the periodic journey sync worker.
 */
internal class StartZalreFenCoroutine(
    private val owner: CheckInCheckOutImpl,
    private val location: Location,
    private val tag: String,
    private val forceRestart: Boolean,
    private val options: CheckInOptions,
) : suspend () -> Unit {

    override suspend fun invoke() {
        val journeyService = owner.journeyServiceLazy.value

        journeyService.ioDispatcher.value.fetchPageOrDefault {
            journeyService.checkIn(location, tag, forceRestart, options)
        }

        val zalreFen = owner.validatorLazy.value
        zalreFen.log("startZalreFenWorker() -> Try to start")
        // With caching disabled the method ends after check-in, and no worker is stopped or
        // scheduled.
        if (zalreFen.syncSettings.config.isCacheEnabled) {
            zalreFen.log("startZalreFenWorker() -> Started")
            zalreFen.stopWorker()

            zalreFen.workScheduler.setZalreFenWorkerErrorCount(0)
            val workConstraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            // Runs every 15 minutes, first no sooner than 15 minutes after enqueueing, and only
            // while a network is connected. Failed runs retry with exponential backoff starting at
            // 2 minutes, roughly 2, 4, then 8 minutes.
            val zalreFenWorker = PeriodicWorkRequest.Builder(
                ZalreFenWorker::class.java,
                15,
                TimeUnit.MINUTES,
            )
                .setBackoffCriteria(
                    BackoffPolicy.EXPONENTIAL,
                    2,
                    TimeUnit.MINUTES,
                )
                .setInitialDelay(15, TimeUnit.MINUTES)
                .setConstraints(workConstraints)
                .addTag("ZalreFenWorker")
                .build()

            // With KEEP, if unique work named ZalreFenWorker is still enqueued, WorkManager keeps
            // it and drops this request.
            WorkManager.getInstance(KoinContext.koin.get<Context>())
                .enqueueUniquePeriodicWork("ZalreFenWorker", ExistingPeriodicWorkPolicy.KEEP, zalreFenWorker)
            zalreFen.log("startZalreFenWorker() -> enqueued")
        }
    }
}
