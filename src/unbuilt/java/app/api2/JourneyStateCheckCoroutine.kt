package app.api2

import de.db.dbs.traviolib.internal.remote.checkinout.CheckOutCondition
import kotlinx.coroutines.withContext
import retry.RetryExecutor
import de.db.dbs.traviolib.api.v1.model.JourneyState

/**
 * Coroutine that acts on the current journey state and stops the sync worker
 * when no check-out is pending.
 */
internal class JourneyStateCheckCoroutine(
    private val owner: CheckInCheckOutImpl,
) : suspend () -> Unit {

    override suspend fun invoke() {
        // Outside ON_BE_OUT the check-out is a manual one, run on the IO dispatcher; in ON_BE_OUT
        // the journey ended by the be-out is checked out.
        if (owner.journeyState.value != JourneyState.ON_BE_OUT) {
            val journeyService = owner.journeyServiceLazy.value
            withContext((journeyService.ioDispatcher.value as RetryExecutor).dispatcher) {
                journeyService.checkOut(CheckOutCondition.MANUAL_CHECKOUT)
            }
        } else {
            owner.journeyServiceLazy.value.checkOut(CheckOutCondition.BE_OUT)
        }

        // The worker stops whenever no check-out is pending, whatever the journey state.
        if (owner.getStore().getPendingCheckout() == null) {
            owner.validatorLazy.value.stopWorker()
        }
    }
}
