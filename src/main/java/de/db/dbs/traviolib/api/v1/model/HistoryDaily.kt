/*
 * Bundles one date's ticket summary and details with a now timestamp that carries its UTC offset.
 */
package de.db.dbs.traviolib.api.v1.model

import androidx.annotation.Keep
import java.time.LocalDate
import java.time.OffsetDateTime

@Keep
data class HistoryDaily(
    val date: LocalDate,
    val ticketSummary: TicketSummary,
    val ticketDetails: List<TicketDetail>,
    val now: OffsetDateTime,
)
