package app.api2

import app.ticket.AppGraph
import de.db.dbs.traviolib.api.v1.model.JourneyState
import journey.JourneyServiceImpl

/**
 * Coroutine that acts on the current journey state and stops the sync worker
 * when no check-out is pending.
 */
class JourneyStateCheckCoroutine(
    private val owner: CheckInCheckOutImpl,
) : suspend () -> Unit {

    override suspend fun invoke() {
        // Outside ON_BE_OUT the manual check-out service is cleared on the IO dispatcher; in
        // ON_BE_OUT pending messages are fetched instead.
        if (owner.getJourneyState().value != JourneyState.ON_BE_OUT) {
            val journeyService = owner.journeyServiceLazy.value as JourneyServiceImpl
            AppGraph.refreshPageOrDefault(journeyService.ioDispatcherLazy.value) {
                journeyService.clearManualCheckOutService()
            }
        } else {
            owner.journeyServiceLazy.value.getPendingMessages()
        }

        // The worker stops whenever no check-out is pending, whatever the journey state.
        if (owner.getStore().getPendingCheckout() == null) {
            owner.validatorLazy.value.stopWorker()
        }
    }
}
