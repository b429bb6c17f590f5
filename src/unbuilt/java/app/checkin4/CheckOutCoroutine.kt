package app.checkin4

class CheckOutCoroutine(private val viewModel: CheckInViewModel) {

    suspend fun invoke() {
        try {
            viewModel
                .lazyCheckInApi
                .value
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
