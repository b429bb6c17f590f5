/*
 * Declares suspending history queries at all, daily and monthly levels, each paired with a Cap24H
 * variant that returns its own model type. Only the capped monthly variant takes an argument, a
 * YearMonth. Most calls return nullable results that callers must handle; getHistoryDetails and
 * getTariffResetList return non-null values, and resetTariff returns nothing.
 */
package de.db.dbs.traviolib.api.v1

import androidx.annotation.Keep

import de.db.dbs.traviolib.api.v1.model.History
import de.db.dbs.traviolib.api.v1.model.HistoryCap24H
import de.db.dbs.traviolib.api.v1.model.HistoryCapAll
import de.db.dbs.traviolib.api.v1.model.HistoryCapMonth
import de.db.dbs.traviolib.api.v1.model.HistoryCapTicketDetail
import de.db.dbs.traviolib.api.v1.model.HistoryDaily
import de.db.dbs.traviolib.api.v1.model.HistoryMonthly
import de.db.dbs.traviolib.internal.remote.journey.dto.TariffResetListDto

import java.io.File
import java.time.YearMonth

@Keep
interface HistoryApi {

    suspend fun getHistoryAll(): History?
    suspend fun getHistoryAllCap24H(): HistoryCapAll?
    suspend fun getHistoryDaily(): HistoryDaily?
    suspend fun getHistoryDailyCap24H(): HistoryCap24H?
    suspend fun getHistoryMonthly(): HistoryMonthly?
    suspend fun getHistoryMonthlyCap24H(yearMonth: YearMonth): HistoryCapMonth?
    suspend fun getHistoryDetails(correlationId: String, bookingCode: String): HistoryCapTicketDetail
    /**
     * A null File is a possible result, so callers must handle the case where no PDF is returned
     * for the billing code.
     */
    suspend fun getBillingPdf(billingCode: String): File?
    suspend fun getTariffResetList(): TariffResetListDto
    suspend fun resetTariff()
}
