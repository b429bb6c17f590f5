package app.ticket2

import de.db.dbs.traviolib.api.v1.HistoryApi

/**
 * Load the daily history entry and update related fields.
 */
internal suspend fun TicketViewModel.fetchDailyHistory() {
    dailyLoading.value = true
    try {
        val response = (historyApi.value as HistoryApi).getHistoryDaily()
        dailyTickets.value = response?.ticketDetails
        // Both fields keep their previous values if the history call throws.
        dailySummary.value = response?.ticketSummary
    } catch (e: Exception) {
        messageFlow.tryEmit(errorMapper.value.map(e))
    }
    // Runs after success or a caught exception, so dailyLoading is cleared either way.
    dailyLoading.value = false
}
