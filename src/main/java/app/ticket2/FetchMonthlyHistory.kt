package app.ticket2

import de.db.dbs.traviolib.api.v1.HistoryApi

/**
 * Load the monthly history entry and update related fields.
 */
internal suspend fun TicketViewModel.fetchMonthlyHistory() {
    monthlyLoading.value = true
    try {
        // If this call throws, both fields keep their previous values.
        val response = (historyApi.value as HistoryApi).getHistoryMonthly()
        monthlyTickets.value = response?.ticketDetails
        monthlySummary.value = response?.ticketSummary
    } catch (e: Exception) {
        messageFlow.tryEmit(errorMapper.value.map(e))
    }
    // Runs after success or a caught exception, so monthlyLoading is cleared either way.
    monthlyLoading.value = false
}
