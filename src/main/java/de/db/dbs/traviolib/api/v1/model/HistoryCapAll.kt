/*
 * Top level of the history: monthly groups plus a now timestamp.
 */
package de.db.dbs.traviolib.api.v1.model

import androidx.annotation.Keep
import java.time.OffsetDateTime

@Keep
data class HistoryCapAll(
    val capsMonth: List<HistoryCapMonth>,
    val now: OffsetDateTime
)
