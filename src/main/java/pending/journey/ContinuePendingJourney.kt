/*
 * Asks the backend to continue the stored pending journey by its correlation id, then drops the
 * local shiftable be-out. A missing journey or correlation id throws a wrong-state error, and the
 * catch maps it like any other failure under JRY_SYNC_PEN_LOC_REM.
 */
package pending.journey

import de.db.dbs.traviolib.api.v1.error.ErrorCodes
import api.errors.CallerName

internal suspend fun JourneyFlowImpl.continuePendingJourney() {
    try {
        val pendingJourney = profileStore.getPendingJourney()
            ?: throw ErrorCodes.LCL_CONTINUE_JOURNEY_WRONG_STATE.exception
        val correlationId = pendingJourney.correlationId
            ?: throw ErrorCodes.LCL_CONTINUE_JOURNEY_WRONG_STATE.exception
        val jwt = authService.getValidSessionJwt()
        journeyRepository.continueJourney(jwt, correlationId)
        // The pending journey itself stays stored; only the be-out is cleared.
        profileStore.setShiftableBeOut(null)
        logger.info("Deleted Pending Journey Remote and Local")
    } catch (e: Exception) {
        logger.error(e, "Cannot delete Pending Journey Remote and Local")
        throw errorFactory.mapCaller(CallerName.JRY_SYNC_PEN_LOC_REM, e)
    }
}
