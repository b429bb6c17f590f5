package app.ticket2

import app.errors.ZalbevikErrorMapper
import app.reflect.toMonthlyHistoryItem
import de.db.dbs.traviolib.api.v1.HistoryApi

class LoadHistoryJob(private val viewModel: TicketViewModel) {

    suspend fun run() {
        viewModel.historyLoading.value = true
        try {
            val api = viewModel.historyApi.value as HistoryApi
            viewModel.historyMonths.value = api.getHistoryAll()?.historyMonths?.map { it.toMonthlyHistoryItem() }
        } catch (t: Exception) {
            // Any Exception from the cast or the request ends up here and goes to messageFlow
            // instead of propagating.
            viewModel.messageFlow.tryEmit((viewModel.errorMapper.value as ZalbevikErrorMapper).map(t))
        }
        // Runs after both success and a handled failure, so historyLoading is true only while the
        // request is in flight.
        viewModel.historyLoading.value = false
    }
}
