package app.ticket3

import app.ticket2.TicketScreenModel

// Runs one of three model actions, chosen by kind
private class TicketActionDispatch(
    private val viewModel: TicketScreenModel,
    private val kind: Int
) : Function0<Unit> {
    override fun invoke() {
        // Kind 0 refreshes and 1 clears the selection; any other value dismisses.
        when (kind) {
            0 -> viewModel.loadDailyHistory()
            1 -> viewModel.loadMonthlyHistory()
            else -> viewModel.loadAllHistory()
        }
    }
}
