/*
 * Checks the journey out on the backend and then clears the local pending journey, shiftable
 * be-out and pending checkout. If any step fails, the local journey and be-out are cleared anyway,
 * and the checkout is stored as a PendingCheckout so it can be sent again later. No error reaches
 * the caller.
 */
package pending.journey

import de.db.dbs.traviolib.internal.database.model.PendingCheckout
import de.db.dbs.traviolib.internal.remote.checkinout.CheckOutCondition
import java.util.UUID

internal suspend fun JourneyFlowImpl.checkOutPendingJourney(correlationId: UUID, checkOutCondition: CheckOutCondition, userAgent: String?) {
    try {
        val jwt = authService.getValidSessionJwt()
        journeyRepository.checkOut(correlationId, checkOutCondition, jwt, userAgent)
        // These are cleared only after the remote call succeeds, so a stored PendingCheckout is
        // dropped only once it has been delivered.
        profileStore.setPendingJourney(null)
        profileStore.setShiftableBeOut(null)
        profileStore.setPendingCheckout(null)
        logger.info("Deleted Pending Journey Remote and Local")
    } catch (e: Exception) {
        logger.error(e, "Cannot delete Pending Journey Remote")
        logger.warn(e, "Deleted Pending Journey Local anyway")
        profileStore.setPendingJourney(null)
        profileStore.setShiftableBeOut(null)
        // Remember the check-out so it can be sent again on the next sync
        profileStore.setPendingCheckout(PendingCheckout(checkOutCondition, correlationId))
    }
}
