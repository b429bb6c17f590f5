/*
 * Forces a check-out on the manager's Axon session. It refreshes state, waits for SDK init, checks
 * in with the pending journey's correlation id and lowers the event state to AXON_LOGGED_IN if it
 * is further along. It then deletes the locally stored pending journey. Any exception inside the
 * try is logged and rethrown after mapping through the manager's ApiErrorMapper.
 */
package app.checkin2

import api.errors.ApiErrorMapper
import api.errors.CallerName
import app.storage2.JourneyStore
import app.storage2.ProfileStore
import de.db.dbs.traviolib.api.v1.model.Journey
import de.db.dbs.traviolib.internal.axon.AxonEventState
import logging.AppLogger
import pending.journey.JourneyFlow
import pending.journey.JourneyFlowImpl
import kotlinx.coroutines.withContext
import retry.RetryExecutor

suspend fun checkOutAxonForceCoroutine(manager: AxonCheckInManager) {
    // This runs outside the try, so a failure here propagates without being logged or mapped.
    manager.refreshAxonState()
    try {
        val a = AppLogger.logger
        a.tag("check-out")
        a.debug("checkOutAxonOnlyBackground()")

        // A failed wait does not stop the check-out.
        runCatching { manager.waitForAxonSdkInit("check-out", CallerName.AXN_CHK_OUT) }

        val journey: Journey? = manager.journeyStore.value.getPendingJourney2()
        // Without a pending journey, the correlation id is null and is still passed to checkIn.
        val correlationId = if (journey == null) null else journey.correlationId

        val session = manager.getAxonRepository() as VibeSessionManager
        session.checkIn(correlationId)

        val eventState = manager.axonEventState
        // The state is only ever lowered: a state whose order is at or below AXON_LOGGED_IN is
        // left unchanged.
        if (eventState.order > AxonEventState.AXON_LOGGED_IN.order) {
            val a3 = AppLogger.logger
            a3.tag("check-out")
            a3.debug("setAxonEventState(AXON_LOGGED_IN)")
            manager.setAxonEventState(AxonEventState.AXON_LOGGED_IN)
        }

        val log2 = AppLogger.logger
        log2.tag("check-out")
        log2.debug("deletePendingJourneyLocal()")

        val repo = manager.backendJourneyApi.value as JourneyFlowImpl

        AppLogger.logger.debug("deletePendingJourneyLocal()")

        // The delete runs on the dispatcher of the repository's RetryExecutor. A failed cast here
        // or above throws ClassCastException, which the catch maps like any other failure.
        withContext((repo.getDispatcher() as RetryExecutor).dispatcher) { repo.deletePendingJourneyLocal() }

        val log4 = AppLogger.logger
        log4.tag("check-out")
        log4.debug("checkOutAxonForce() - successful")
    } catch (e: Exception) {
        val a4 = AppLogger.logger
        a4.tag("check-out")
        a4.reportError(e, "checkOutAxonForce() Error: " + e)
        // Callers receive the mapped throwable, not the original exception.
        throw (manager.getErrorMapper() as ApiErrorMapper).mapThrowable(e)
    }
}
