/*
 * Immutable journey record whose data-class equals, hashCode and copy cover every constructor
 * property.
 */
package de.db.dbs.zalbevik.journey.domain.model

import androidx.annotation.Keep
import travel.TravelCard
import de.db.dbs.traviolib.api.v1.model.TravelClassType
import java.time.OffsetDateTime
import java.util.UUID

/**
 * Callers must pass correlationId, checkInStationName, verifiedCheckInTime, entitlement,
 * travelClass and fellowTravellerCount, while the other fields default to null, NONE or zero.
 */
@Keep
data class Journey(
    val  correlationId: UUID,
    val checkInStationName: String,
    val verifiedCheckInTime: OffsetDateTime,
    val entitlement: String,
    val berechtigungsnummer: Int? = null,
    val kvpOrgId: Int? = null,
    val startDateTime: OffsetDateTime? = null,
    val endDateTime: OffsetDateTime? = null,
    val travelClass: TravelClassType,
    val travelCard: TravelCard = TravelCard.NONE,
    val fellowTravellerCount: Int,
    val fellowChildrenTravellerCount: Int = 0,
    val bicyclesCount: Int = 0
) {
}
