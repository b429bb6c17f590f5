/*
 * Nests HistoryCap24H entries under a yearMonth date with their own ticket summary; HistoryCapAll
 * lists these groups.
 */
package de.db.dbs.traviolib.api.v1.model

import androidx.annotation.Keep
import java.time.LocalDate
import java.time.OffsetDateTime

@Keep
data class HistoryCapMonth(
    val yearMonth: LocalDate,
    val ticketSummary: TicketSummary,
    val caps: List<HistoryCap24H>,
    val now: OffsetDateTime
)
