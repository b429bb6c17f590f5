/*
 * Immutable update to a booking carrying an arrival station and a check-out time, either of which
 * may be null.
 */
package de.db.dbs.traviolib.internal.remote.journey.dto

import androidx.annotation.Keep
import de.db.dbs.traviolib.internal.remote.station.publictransportstations.dto.StationDto
import java.time.OffsetDateTime

@Keep
internal data class UpdateBookingDto(
    val arrivalStation: StationDto?,
    val checkOutTime: OffsetDateTime?
)
