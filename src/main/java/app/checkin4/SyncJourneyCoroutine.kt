package app.checkin4

import de.db.dbs.traviolib.api.v1.CheckInCheckOutApi

class SyncJourneyCoroutine(private val viewModel: CheckInViewModel) {

    suspend fun invoke() {
        try {
            (viewModel.lazyCheckInApi.value as CheckInCheckOutApi)
                .syncJourneyState()
        } catch (e: Throwable) {
            // Failures only reach the snackbar; no view model flags change here.
            viewModel.snackbarHostState.value = e
        }
    }
}
