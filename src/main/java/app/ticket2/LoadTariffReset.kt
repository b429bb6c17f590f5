package app.ticket2

import de.db.dbs.traviolib.ZalbevikLib
import logging.AppLogger

/**
 * Load the tariff resets and keep the latest (by reset time) in tariffReset, which the discount
 * tariff sheet reads; an empty list leaves no reset. A failure goes to messageFlow as resetTariff's does.
 */
internal suspend fun TicketViewModel.loadTariffReset() {
    try {
        tariffReset.value = ZalbevikLib.getInstance().historyApi.getTariffResetList().content.maxByOrNull { it.resetDateTime }
    } catch (e: Exception) {
        AppLogger.logException(e)
        messageFlow.tryEmit(e)
    }
}
