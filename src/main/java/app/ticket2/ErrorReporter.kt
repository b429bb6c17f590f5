package app.ticket2

import androidx.compose.runtime.State
import androidx.compose.material.SnackbarHostState

suspend fun errorReporter(reporter: SnackbarHostState, viewModel: TicketScreenModel, errorState: State<*>) {
    // A null error or null message reports the literal text "null".
    reporter.showSnackbar(((errorState.value as Throwable?)?.message).toString())
    viewModel.navigator.value = null
}
