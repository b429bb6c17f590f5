/*
 * Holds one stop by station name and id; arrival and departure times default to null when absent.
 */
package de.db.dbs.traviolib.api.v1.model

import androidx.annotation.Keep
import java.time.OffsetDateTime

@Keep
data class HistoryCapTicketDetailStop(
    val stationName: String,
    val stationId: String,
    val arrivalDateTime: OffsetDateTime? = null,
    val departureDateTime: OffsetDateTime? = null,
)
