/*
 * Declares the history and tariff reset operations without the session token and zone id that the
 * HistoryApi calls take, so the implementation has to supply them. Otherwise its methods match
 * HistoryApi one for one.
 */
package de.db.dbs.traviolib.internal.remote.journey

import de.db.dbs.traviolib.api.v1.model.History
import de.db.dbs.traviolib.api.v1.model.HistoryCap24H
import de.db.dbs.traviolib.api.v1.model.HistoryCapAll
import de.db.dbs.traviolib.api.v1.model.HistoryCapMonth
import de.db.dbs.traviolib.api.v1.model.HistoryCapTicketDetail
import de.db.dbs.traviolib.api.v1.model.HistoryDaily
import de.db.dbs.traviolib.api.v1.model.HistoryMonthly
import de.db.dbs.traviolib.internal.remote.journey.dto.TariffResetListDto
import java.time.YearMonth

internal interface HistoryRepository {
    suspend fun getHistoryDaily(): HistoryDaily
    suspend fun getHistoryAll(): History
    suspend fun getHistoryMonthly(): HistoryMonthly
    /**
     * Takes a YearMonth where HistoryApi takes a dateOfMonth string, which leaves the conversion
     * to the implementation.
     */
    suspend fun getHistoryMonthlyCap24H(yearMonth: YearMonth): HistoryCapMonth
    suspend fun getHistoryDetails(correlationId: String, bookingCode: String): HistoryCapTicketDetail
    suspend fun getHistoryAllCap24H(): HistoryCapAll


    suspend fun getHistoryDailyCap24H(): HistoryCap24H

    suspend fun getTariffResetList(): TariffResetListDto

    /**
     * Returns nothing, although HistoryApi.resetTariff yields a TariffResetDto.
     */
    suspend fun resetTariff()
}
