package app.checkin4

import de.db.dbs.traviolib.api.v1.CheckInCheckOutApi

class CheckOutCoroutine(private val viewModel: CheckInViewModel) {

    suspend fun invoke() {
        try {
            (viewModel.lazyCheckInApi.value as CheckInCheckOutApi)
                .checkOut()
        } catch (e: Throwable) {
            // On failure the payment dialog stays hidden, but checkingOut is still reset.
            viewModel.snackbarHostState.value = e
            viewModel.setCheckingOut(false)
            return
        }
        try {
            // The dialog is shown only after checkOut returned without throwing.
            viewModel.setPaymentDialogVisible(true)
            viewModel.setCheckingOut(false)
        } catch (e: Throwable) {
            viewModel.snackbarHostState.value = e
            viewModel.setCheckingOut(false)
        }
    }
}
