/*
 * Refreshes Axon state, waits for SDK initialization, logs out through the repository and resets
 * the event state. Failures inside the try are logged and rethrown as mapped errors.
 */
package app.checkin2

import api.errors.CallerName
import de.db.dbs.traviolib.internal.axon.AxonEventState
import logging.AppLogger

/**
 * Logs out of Axon and resets the event state to [AxonEventState.AXON_INIT].
 */
suspend fun AxonCheckInManager.logOutOutAxonOnlyBackground() {
    refreshAxonState()
    try {
        AppLogger.tag("check-out")
        AppLogger.debug("logOutOutAxonOnlyBackground()")
        // runCatching discards any failure of the init wait, so logout is still attempted.
        kotlin.runCatching { waitForAxonSdkInit("check-in", CallerName.AXN_LOG_OUT) }
        getAxonRepository().logout()

        setAxonEventState(AxonEventState.AXON_INIT)

        AppLogger.tag("check-out")
        AppLogger.debug("logOutOutAxonOnlyBackground() - successful")
    } catch (ex: Exception) {
        AppLogger.tag("check-out")
        AppLogger.exception(ex, "logOutOutAxonOnlyBackground() Error: $ex")
        throw getErrorMapper().mapThrowable(ex)
    }
}
