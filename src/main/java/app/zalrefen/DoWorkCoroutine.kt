/*
 * Runs one pass of the worker by recording the run time and then testing the Axon state in a fixed
 * order: an overdue check-in wins over a plain check-in, and that wins over a pending check-out.
 * Exactly one branch either produces the returned result or ends the worker early.
 */
package app.zalrefen

import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import datetime.DateTimeUtils
import de.db.dbs.traviolib.internal.axon.AxonEventState
import java.time.OffsetDateTime

// Body of the journey sync worker's work: handles long check-ins, syncs the backend,
// checks out a pending check-out or stops the worker.
suspend fun doWorkCoroutine(
    worker: ZalreFenWorker2,
    workerParameters: WorkerParameters,
): ListenableWorker.Result {
    worker.log("createWork()")
    val pp = worker.preferences
    val now = OffsetDateTime.now()
    val lastRun = DateTimeUtils.format(now)
    // Stored on every pass, including passes that end in failure or stop the worker, because it is
    // written before any branch is chosen.
    pp.getPreferences().edit().putString(
        "JOURNEY_SYNC_WORKER_LAST_RUN", lastRun
    ).apply()
    val isCheckedIn = pp.axonEventState == AxonEventState.AXON_CHECKED_IN
    val isLongCheckedIn = if (!isCheckedIn) {
        false
    } else {
        // The deadline is the check-in time plus gueltigskeitsDauer minutes. If that is absent,
        // timeoutMillis is also added as a count of minutes. For example, a check-in at 10:00 with
        // 120 gives 12:00, so a run at 12:01 counts as a long check-in.
        val maxCheckOutTime = worker.preferences.axonEventStateTime.plusMinutes(
            worker.preferences.applicationConfig?.gueltigskeitsDauer?.toLong()
                ?: worker.errorReporter.value.config.timeoutMillis
        )
        val nowIsAfter = OffsetDateTime.now()
        worker.log("isLongCheckedIn timeout -> $maxCheckOutTime")
        worker.log("isLongCheckedIn -> ${maxCheckOutTime.isBefore(nowIsAfter)}")
        maxCheckOutTime.isBefore(nowIsAfter)
    }
    val result = when {
        isLongCheckedIn -> {
            // Allows up to pendingWindowDays attempts. The attempt after that finishes the worker
            // and returns failure instead of syncing again.
            if (workerParameters.runAttemptCount > worker.pendingWindowDays) {
                worker.log("STOP isCheckedIn() == true isLongCheckedIn() == true --- long checkin -- MAX RETRY COUNT>")
                worker.finishWorker2()
                return ListenableWorker.Result.failure()
            } else {
                val timeOut = worker.errorReporter.value.config.timeoutMillis
                worker.log("isCheckedIn() == true isLongCheckedIn() == true --- long checkin >", timeOut, "min")
                worker.runSyncFlow()
            }
        }

        // This is reached only when the check-in is not overdue, so it is a normal, still-valid
        // check-in.
        worker.preferences.axonEventState == AxonEventState.AXON_CHECKED_IN -> {
            worker.log("isCheckedIn() == true --- sync backend")
            worker.runSyncBackend(workerParameters)
        }

        // Reached only when not checked in. With nothing pending, whatever finishWorker2 returns
        // becomes the worker's result.
        worker.preferences.pendingCheckout == null -> {
            worker.log("isCheckedIn() == false && hasPendingCheckOut() == false --- stopping worker")
            return worker.finishWorker2()
        }

        else -> {
            worker.log("hasPendingCheckOut() == true --- checkout")
            worker.runSyncBackend(workerParameters)
        }
    }
    return result
}
