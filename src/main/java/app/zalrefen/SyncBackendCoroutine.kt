package app.zalrefen

import androidx.work.ListenableWorker
import logging.AppLogger

// Syncs pending journeys with the backend; without a pending journey it also checks out
// of Axon and schedules the delayed worker stop. Asks for a retry on failure.
suspend fun syncBackendCoroutine(worker: ZalreFenWorker2): ListenableWorker.Result = try {
    worker.log( "syncBackend() --- Syncing backend")
    worker.syncPendingJourneys()
    worker.log("getPendingJourneyLocal()")

    // This is read after syncing. Null means no journey is left, so the worker checks out and
    // schedules its own stop. Otherwise it keeps running.
    if (worker.preferences.getPendingJourney2() == null) {
        worker.checkOutAxonOnlyBackground()
        worker.workerController.value.scheduleStopIn30Seconds()
    } else {
        worker.log( "Journey still going on")
    }

    worker.log("syncBackend() --- Synced backend")
    ListenableWorker.Result.success()
} catch (e: Exception) {
    // A failure in syncing or check-out skips the stop scheduling and requests a retry.
    val mappedError = worker.errorMapper.value.mapThrowable(e)
    AppLogger.warn(mappedError, "Cannot sync Backend -> Retry in process")
    ListenableWorker.Result.retry()
}
