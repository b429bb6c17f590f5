package app.ticket2

import de.db.dbs.traviolib.api.v1.HistoryApi

/**
 * Load the monthly history entry and update related fields.
 */
internal suspend fun TicketViewModel.fetchMonthlyHistory() {
    submitting.value = true
    try {
        // If this call throws, both fields keep their previous values.
        val response = (currencyFormat.value as HistoryApi).getHistoryMonthly()
        bookingReference.value = response?.ticketDetails
        errorMessage.value = response?.ticketSummary
    } catch (e: Exception) {
        messageFlow.tryEmit(tracker.value.map(e))
    }
    // Runs after success or a caught exception, so submitting is cleared either way.
    submitting.value = false
}
