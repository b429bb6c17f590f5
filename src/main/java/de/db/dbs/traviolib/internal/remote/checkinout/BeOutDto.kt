/*
 * Holds one BeOutType period: start and end times, a duration in seconds, and an optional station
 * id, station name and price.
 */
package de.db.dbs.traviolib.internal.remote.checkinout

import androidx.annotation.Keep
import java.math.BigDecimal
import java.time.OffsetDateTime

@Keep
internal data class BeOutDto(
    val beOutType: BeOutType,
    var startTime: OffsetDateTime,
    var durationSec: Long,
    var endTime: OffsetDateTime,
    var stationId: String?,
    var stationName: String?,
    var price: BigDecimal?
)
