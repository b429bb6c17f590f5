package pending.journey

import de.db.dbs.traviolib.internal.remote.checkinout.CheckOutCondition
import de.db.dbs.traviolib.internal.remote.journey.dto.VirtualOfferRequestDto
import java.util.UUID

/** The back-end side of the pending journey; implemented by [JourneyFlowImpl]. */
interface JourneyFlow {
    /** Checks out a journey whose earlier check-out did not reach the backend. */
    suspend fun resumeCheckout(correlationId: UUID, checkOutCondition: CheckOutCondition)

    /** Checks out after a failed check-in, sending the error report along. */
    suspend fun cleanUp(correlationId: UUID, checkOutCondition: CheckOutCondition, errorReport: String?)

    /** Brings the stored journey and be-out in line with the backend's journey status. */
    suspend fun syncState()

    /** The tariff offer for the trip in [request]; the caller casts it to VirtualOfferDto. */
    suspend fun fetchTarifInformation(request: VirtualOfferRequestDto): Any
}
