/*
 * Runs background sync steps for pending journeys and Axon check-outs, resolving its collaborators
 * lazily through Koin. doWork moves onto the IO dispatcher and hands itself to doWorkCoroutine,
 * while runSyncFlow and runSyncBackend run their steps through fetchPageOrDefault on the resolved
 * CoroutineHandler. syncPendingJourneys and checkOutAxonOnlyBackground share one error counter in
 * the JourneyStore: each failure raises it by one and is rethrown. finishWorker2 asks the
 * controller for a delayed stop and falls back to an immediate stop when that throws.
 */
package app.zalrefen

import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import api.errors.ApiErrorMapper
import api.errors.ErrorFactory
import app.checkin2.AxonCheckInManager
import app.checkin2.checkOutAxonForceCoroutine
import app.checkin2.VibeConstantsHolder
import app.di3.IsolatedKoinComponent
import app.log.LogFileSetup
import pending.journey.JourneyFlow
import pending.journey.JourneyFlowImpl
import retry.CoroutineHandler
import app.config3.ConfigResolver
import app.config3.ConfigService
import retry.fetchPageOrDefault
import app.storage2.JourneyStore
import app.storage2.ProfileStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.get
import org.koin.core.component.inject
import timber.log.Timber

@Suppress("TooManyFunctions")
/**
 * Syncs pending journeys and Axon check-outs with the backend in the background.
 */
class ZalreFenWorker2(
) : IsolatedKoinComponent {
    /**
     * Kept as a Lazy so the controller is resolved only when finishWorker2 first reads value.
     */
    val workerController: Lazy<ZalreFenController> = inject()
    private val syncConfig: VibeConstantsHolder by inject()
    private val logger: LogFileSetup by inject()
    private val zalreFen: JourneyFlow by inject()


    /**
     * The ProfileStore binding is cast to JourneyStore on first access, and that access throws
     * ClassCastException if the bound instance is of another type.
     */
    val preferences: JourneyStore by lazy { get<ProfileStore>() as JourneyStore }
    val pendingWindowDays: Int = 7
    private val database: CoroutineHandler by lazy { get<CoroutineHandler>() }
    /**
     * WorkManager counts attempts from 0, so attempts 0 to 3 run the sync and attempt 4 is the
     * first to stop.
     */
    private val maxRetryCount = 3

    val errorMapper: Lazy<ApiErrorMapper> = lazy { get<ErrorFactory>() as ApiErrorMapper }
    val errorReporter: Lazy<ConfigResolver> = lazy { get<ConfigService>() as ConfigResolver }

    internal suspend fun runSyncFlow(): ListenableWorker.Result {
        return database.fetchPageOrDefault(
            block = { forcedCheckoutCoroutine(this) }
        )
    }



    internal suspend fun runSyncBackend(params: WorkerParameters): ListenableWorker.Result {
        if (params.runAttemptCount > maxRetryCount) {
            log("STOP syncBackend -- MAX RETRY COUNT")

            // The Result from finishWorker2 is dropped, so this path returns failure unless
            // finishWorker2 throws first.
            finishWorker2()
            return ListenableWorker.Result.failure()

        }
        log("--- syncBackend --- START")

        return database.fetchPageOrDefault(
            block = { syncBackendCoroutine(this) }
        )
    }


    internal suspend fun syncPendingJourneys() {
        log("syncPendingJourneyAndShiftableBeOutRxSingle()")
        // Failures are counted and rethrown, so the caller asks for a retry.
        try {
            (zalreFen as JourneyFlowImpl).syncPendingJourneyAndShiftableBeOut()

            log("syncPendingJourneyAndShiftableBeOutRxSingle() successful")


        } catch (e2: Exception) {
            log("syncPendingJourneyAndShiftableBeOutRxSingle() failed", e2.message)
            log(e2)
            val store = preferences as JourneyStore
            // Read-then-write on the same key with a default of 0, so the first recorded failure
            // stores 1.
            store.setZalreFenWorkerErrorCount(
                store.preferences.getInt("JOURNEY_SYNC_WORKER_ERROR_COUNT", 0) + 1
            )
            // Rethrown so the caller sees the failure after it has been counted.
            throw e2
        }
    }


    internal suspend fun checkOutAxonOnlyBackground() {
        try {
            // A binding that is not an AxonCheckInManager throws here, and that error is caught
            // below and counted like any other failure.
            val checkInManager =
                syncConfig as AxonCheckInManager

            checkInManager.ioDispatcher.value.fetchPageOrDefault(
                block = { checkOutAxonForceCoroutine(checkInManager) }
            )
            log("checkOutAxonOnlyBackground() - done")
        } catch (e2: Exception) {
            log("checkOutAxonOnlyBackground() - failed %s", e2.message)
            val store = preferences as JourneyStore
            store.setZalreFenWorkerErrorCount(
                store.preferences.getInt("JOURNEY_SYNC_WORKER_ERROR_COUNT", 0) + 1
            )
            throw e2
        }
    }

    /**
     * Everything doWorkCoroutine does, including the suspend steps it calls back into, starts on
     * Dispatchers.IO.
     */
    suspend fun doWork(params: WorkerParameters): Any = withContext(Dispatchers.IO) {
        doWorkCoroutine(this@ZalreFenWorker2, params)
    }


    fun log(vararg msgToLog: kotlin.Any?) {
        logger.d(ZalreFenWorker2::class.java, *msgToLog)
    }

    /**
     * Returns success once the stop is scheduled; if scheduling throws, it stops the worker
     * directly and throws the mapped error instead.
     */
    internal fun finishWorker2(): ListenableWorker.Result = try {
        log("finishWorker() --- Stopping ZalreFenWorker")
        workerController.value.scheduleStopIn30Seconds()
        ListenableWorker.Result.success()
    } catch (ex: Exception) {
        val mapper = errorMapper.value
        Timber.e(ex, "Cannot stop Worker -> Try Manual stop")
        // If stopWorker itself throws, that exception propagates and the mapped error is never
        // thrown.
        workerController.value.stopWorker()
        throw mapper.mapThrowable(ex)
    }

    /** Static entries of the suspend steps, which their compiled continuations (ContinuationStepA-D) re-enter. */
    companion object {
        @JvmStatic suspend fun checkOutAxonOnlyBackground(worker: ZalreFenWorker2) = worker.checkOutAxonOnlyBackground()
        @JvmStatic suspend fun runSyncFlow(worker: ZalreFenWorker2) = worker.runSyncFlow()
        @JvmStatic suspend fun runSyncBackend(worker: ZalreFenWorker2, params: WorkerParameters) = worker.runSyncBackend(params)
        @JvmStatic suspend fun syncPendingJourneys(worker: ZalreFenWorker2) = worker.syncPendingJourneys()
    }
}
