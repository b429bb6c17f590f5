/*
 * Holds three BigDecimal totals and five share breakdowns, each split across the four levels of
 * HistoryCapTicketDetailDiscountLevel; only zoneInfo may be omitted, defaulting to null.
 */
package de.db.dbs.traviolib.api.v1.model

import androidx.annotation.Keep
import java.math.BigDecimal

@Keep
data class HistoryCapTicketDetailDiscount(
    val totalDailyBasePrices: BigDecimal,
    val totalDiscountLevelPrices: BigDecimal,
    val totalDistanceInKilometre: BigDecimal,
    val shareTotalPrices: HistoryCapTicketDetailDiscountLevel,
    val shareDailyBasePrices: HistoryCapTicketDetailDiscountLevel,
    val shareTotalDiscountLevelPrices: HistoryCapTicketDetailDiscountLevel,
    val shareDistanceInKilometre: HistoryCapTicketDetailDiscountLevel,
    val sharePricePerKilometre: HistoryCapTicketDetailDiscountLevel,
    val zoneInfo: String? = null,
)
