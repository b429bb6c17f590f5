package de.db.dbs.traviolib.internal.remote.journey.dto

import androidx.annotation.Keep
import de.db.dbs.traviolib.api.v1.model.TravelCardType
import de.db.dbs.traviolib.api.v1.model.TravelClassType
import de.db.dbs.traviolib.internal.remote.station.publictransportstations.dto.StationDto
import java.time.OffsetDateTime

/**
 * Represents the DTO as used by the API.
 *
 * @property checkInTime time of entry
 * @property checkInStation station of entry
 * @property manuelStopSelection user had to manually select a station
 * @property deviceLat latitude of the user's location
 * @property deviceLon longitude of the user's location
 * @property travelClass selected travel class
 * @property bahncard selected discount card
 * @property additionalAdultTravelers number of additional adult travelers
 */
@Keep
class CheckInRequestDto {
    var checkInTime: OffsetDateTime? = null
    var checkInStation: StationDto? = null
    var manuelStopSelection: Boolean = false
    /**
     * Not nullable: an unset location goes out as 0.0, which looks the same as a real zero
     * coordinate.
     */
    var deviceLat: Double = 0.0
    var deviceLon: Double = 0.0
    /**
     * Unless set, a check-in goes out as second class with no discount card.
     */
    var travelClass: TravelClassType = TravelClassType.SECOND
    var bahncard: TravelCardType = TravelCardType.NONE
    var additionalAdultTravelers: Int = 0
}
