package app.ticket2

import androidx.compose.runtime.State
import app.compose.StationRepository

suspend fun errorReporter(reporter: StationRepository, viewModel: TicketScreenModel, errorState: State<*>) {
    // A null error or null message reports the literal text "null".
    reporter.report(((errorState.value as Throwable?)?.message).toString())
    viewModel.navigator.navigate(null)
}
