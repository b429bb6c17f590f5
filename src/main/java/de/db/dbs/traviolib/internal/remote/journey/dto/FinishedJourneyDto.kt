/*
 * Mutable holder for an ended journey: user and device, card, class, check-in station and time,
 * and check-out time.
 */
package de.db.dbs.traviolib.internal.remote.journey.dto

import androidx.annotation.Keep
import de.db.dbs.traviolib.api.v1.model.TravelCardType
import de.db.dbs.traviolib.api.v1.model.TravelClassType
import de.db.dbs.traviolib.internal.remote.station.publictransportstations.dto.StationDto
import java.time.ZonedDateTime

@Keep
internal class FinishedJourneyDto {
    var userId: String? = null
    var deviceId: String? = null
    /**
     * Defaults to 0, so there are no extra adults unless this is set; the count is not
     * range-checked.
     */
    var additionalAdultTravelers = 0
    var bahncard: TravelCardType? = null
    var travelClass: TravelClassType? = null
    var verifiedCheckInTime: ZonedDateTime? = null
    var checkInStation: StationDto? = null
    var checkOutTime: ZonedDateTime? = null
}
