/*
 * Reconciles local journey state with the remote journey status. A previously failed checkout is
 * resent first. Then a remote journey with no local counterpart is checked out with CLEAN_UP, and
 * while a local journey exists the be-out is cleared or stored to match the remote. Errors are
 * mapped under JRY_SYNC_PEN_LOC_REM.
 */
package pending.journey

import de.db.dbs.traviolib.internal.remote.checkinout.CheckOutCondition
import api.errors.CallerName

internal suspend fun JourneyFlowImpl.syncPendingJourneyStatus() {
    try {
        val jwt = authService.getValidSessionJwt()
        val status = journeyRepository.getJourneyStatus(jwt)
        val currJourney = profileStore.getPendingJourney() != null
        val currBeout = profileStore.getShiftableBeOut() != null
        val newJourney = status.correlationId != null
        val newBeout = status.beOutDto != null
        // Resend a check-out that failed earlier
        val checkOut = profileStore.getPendingCheckout()
        if (checkOut != null) {
            // checkOutPendingJourney handles its own errors and stores the PendingCheckout again
            // on failure, so a resend that still fails is retried on the next sync.
            checkOutPendingJourney(checkOut.correlationId, checkOut.checkOutCondition, null)
        }

        // Remote journey without a local one gets cleaned up
        if (!currJourney && newJourney) {
            // currJourney was read before the resend above, even though that resend clears the
            // local journey.
            checkOutPendingJourney(status.correlationId!!, CheckOutCondition.CLEAN_UP, null)
        }
        if (currJourney) {
            if (!newJourney) {
                vibeConstants.initAxonSdk()
            }
            if (currBeout && !newBeout) {
                profileStore.setShiftableBeOut(null)
            }
            if (!currBeout && newBeout) {
                // The be-out is stored only when the local journey has none, so an existing local
                // be-out is never replaced.
                storeBeOut(status.beOutDto!!)
            }
        }
        logger.info("Synced Journey Status")
    } catch (e: Exception) {
        logger.error(e, "Cannot sync Pending Journey Status")
        throw errorFactory.mapCaller(CallerName.JRY_SYNC_PEN_LOC_REM, e)
    }
}
