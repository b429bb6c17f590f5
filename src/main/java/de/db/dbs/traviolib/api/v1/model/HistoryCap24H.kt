/*
 * Bundles billings, a ticket summary and ticket details from startDate to endDate, with an
 * optional current billing code and a now timestamp.
 */
package de.db.dbs.traviolib.api.v1.model

import androidx.annotation.Keep
import java.time.OffsetDateTime

@Keep
data class HistoryCap24H(
    val startDate: OffsetDateTime,
    val endDate: OffsetDateTime,
    val currentBillingCode: String?,
    val billingList: List<HistoryBilling>,
    val ticketSummary: TicketSummary,
    val ticketDetails: List<TicketDetail>,
    val now: OffsetDateTime
)
