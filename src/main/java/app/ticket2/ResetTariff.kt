package app.ticket2

import de.db.dbs.traviolib.ZalbevikLib
import logging.AppLogger

/**
 * Reset the tariff and clear the selection state.
 */
internal suspend fun TicketViewModel.resetTariff() {
    try {
        ZalbevikLib.getInstance().historyApi.resetTariff()
        // Selection is cleared only after the reset call returns without throwing.
        loadMonthlyHistory()
    } catch (e: Exception) {
        AppLogger.logException(e)
        messageFlow.tryEmit(e)
    }
}
