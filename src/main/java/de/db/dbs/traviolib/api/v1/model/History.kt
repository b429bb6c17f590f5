/*
 * Immutable history: a list of HistoryMonthly entries plus a now timestamp.
 */
package de.db.dbs.traviolib.api.v1.model

import androidx.annotation.Keep
import java.time.OffsetDateTime

@Keep
data class History(
    val historyMonths: List<HistoryMonthly>,
    val now: OffsetDateTime
)
