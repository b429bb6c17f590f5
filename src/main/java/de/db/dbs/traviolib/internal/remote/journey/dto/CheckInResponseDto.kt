package de.db.dbs.traviolib.internal.remote.journey.dto

import androidx.annotation.Keep
import de.db.dbs.traviolib.api.v1.model.TravelCardType
import de.db.dbs.traviolib.api.v1.model.TravelClassType
import de.db.dbs.traviolib.internal.remote.station.publictransportstations.dto.StationDto
import java.time.OffsetDateTime

/**
 * Represents the DTO response of a check-in.
 *
 * @property verifiedCheckInTime verified time of entry
 * @property checkInStation station of entry
 * @property travelClass selected travel class
 * @property bahncard selected discount card
 * @property additionalAdultTravelers number of additional adult travelers
 * @property entitlement the entitlement type
 * @property enableManualCheckout `true` if the user can manually check-out from the journey
 * @property firstName passenger's first name
 * @property lastName passenger's last name
 * @property attributes additional attributes
 */
@Keep
class CheckInResponseDto(
    val firstName: String? = null,
    val lastName: String? = null,
    val verifiedCheckInTime: OffsetDateTime? = null,
    val checkInStation: StationDto? = null,
    val travelClass: TravelClassType? = null,
    val bahncard: TravelCardType = TravelCardType.NONE,
    val additionalAdultTravelers: Int = 0,
    val entitlement: String? = null,
    val enableManualCheckout: Boolean = false,
    val attributes: Map<String, String>? = null,
)
