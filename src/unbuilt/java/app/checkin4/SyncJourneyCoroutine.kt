package app.checkin4

class SyncJourneyCoroutine(private val viewModel: CheckInViewModel) {

    suspend fun invoke() {
        try {
            viewModel
                .lazyCheckInApi
                .value
                .syncJourneyState()
        } catch (e: Throwable) {
            // Failures only reach the snackbar; no view model flags change here.
            viewModel.snackbarHostState.value = e
        }
    }
}
