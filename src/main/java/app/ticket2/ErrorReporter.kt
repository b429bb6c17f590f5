package app.ticket2

import androidx.compose.runtime.State
import androidx.compose.material.SnackbarHostState

suspend fun errorReporter(reporter: SnackbarHostState, viewModel: TicketScreenModel, errorState: State<*>) {
    // A null error or null message reports nothing.
    (errorState.value as Throwable?)?.message?.let { reporter.showSnackbar(it) }
    viewModel.errorFlow.value = null
}
