package app.zalrefen

import androidx.work.ListenableWorker
import logging.AppLogger

// Forces the Axon check-out and schedules the delayed worker stop; asks for a retry on failure.
suspend fun forcedCheckoutCoroutine(worker: ZalreFenWorker2): ListenableWorker.Result = try {
    worker.log("forcedCheckout() --- Checking-out")
    worker.checkOutAxonOnlyBackground()
    // The stop is scheduled only after the check-out succeeds. If the check-out throws, nothing is
    // scheduled and the work is retried.
    worker.workerController.value.scheduleStopIn30Seconds()
    worker.log("forcedCheckout() --- Checked-out")
    ListenableWorker.Result.success()
} catch (e: Exception) {
    // Any Exception, including one from scheduling the stop, produces a retry.
    val mappedError = worker.errorMapper.value.mapThrowable(e)
    AppLogger.warn(mappedError, "Cannot force Checkout -> Retry in process")
    ListenableWorker.Result.retry()
}
