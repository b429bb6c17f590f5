package app.api2

import de.db.dbs.traviolib.internal.remote.checkinout.CheckOutCondition
import de.db.dbs.traviolib.api.v1.model.JourneyState
import retry.fetchPageOrDefault
import app.checkin2.checkOutBeOutCoroutine

/**
 * Coroutine that acts on the current journey state and stops the sync worker
 * when no check-out is pending.
 */
internal class JourneyStateCheckCoroutine(
    private val owner: CheckInCheckOutImpl,
) : suspend () -> Unit {

    override suspend fun invoke() {
        // Outside ON_BE_OUT a manual check-out runs on the IO dispatcher; in
        // ON_BE_OUT the be-out's check-out ends the journey in the SDK and at the backend.
        if (owner.journeyState.value != JourneyState.ON_BE_OUT) {
            val journeyService = owner.journeyServiceLazy.value
            journeyService.ioDispatcher.value.fetchPageOrDefault {
                journeyService.checkOut(CheckOutCondition.MANUAL_CHECKOUT)
            }
        } else {
            checkOutBeOutCoroutine(owner.journeyServiceLazy.value)
        }

        // The worker stops whenever no check-out is pending, whatever the journey state.
        if (owner.getStore().getPendingCheckout() == null) {
            owner.validatorLazy.value.stopWorker()
        }
    }
}
