/*
 * Bundles a month's billings, optional current billing code and ticket data, and derives a German
 * month-year label.
 */
package de.db.dbs.traviolib.api.v1.model

import androidx.annotation.Keep
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.util.Locale

@Keep
data class HistoryMonthly(
    val yearMonth: LocalDate,
    val currentBillingCode: String?,
    val billingList: List<HistoryBilling>,
    val ticketSummary: TicketSummary,
    val ticketDetails: List<TicketDetail>,
    val now: OffsetDateTime,
) {

    val formattedYearMonth: String
        get() {
            // Only year and month are kept, so any day in a month gives the same label.
            val yearMonthValue = YearMonth.of(yearMonth.year, yearMonth.month)
            // For 2024-03-15 this yields "März 2024", the full German month name.
            return yearMonthValue.format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.GERMANY))
        }
}
