package de.db.dbs.traviolib.internal.remote.journey.dto

import androidx.annotation.Keep
import de.db.dbs.traviolib.api.v1.model.JourneyVerificationState
import de.db.dbs.traviolib.internal.remote.station.publictransportstations.dto.StationDto
import java.time.OffsetDateTime

/**
 * Represents journey verification details as part of a booking.
 *
 * @property journeyVerificationState the state of the journey verification
 * @property checkOutTime time of check-out
 * @property checkOutStation station of check-out
 */
@Keep
data class BookingJourneyDetailsDTO(
    val journeyVerificationState: JourneyVerificationState? = null,
    val checkOutTime: OffsetDateTime? = null,
    val checkOutStation: StationDto? = null,
)
