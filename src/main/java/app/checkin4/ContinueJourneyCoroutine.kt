package app.checkin4

import de.db.dbs.traviolib.api.v1.CheckInCheckOutApi

class ContinueJourneyCoroutine(private val viewModel: CheckInViewModel) {

    suspend fun invoke() {
        try {
            (viewModel.lazyCheckInApi.value as CheckInCheckOutApi)
                .continueJourney()

        } catch (e: Throwable) {
            // Every path resets checkingOut, so the flag never stays set after this returns.
            viewModel.snackbarHostState.value = e
            viewModel.setCheckingOut(false)
            return
        }
        try {
            viewModel.setCheckingOut(false)
        } catch (e: Throwable) {
            viewModel.snackbarHostState.value = e
            viewModel.setCheckingOut(false)
        }
    }
}
