/*
 * Immutable data class describing one journey: correlation id, verified check-in time and station,
 * travel class and card, traveler counts, entitlement and an optional time window.
 */
package de.db.dbs.traviolib.api.v1.model

import androidx.annotation.Keep
import java.time.OffsetDateTime
import java.util.UUID

/**
 * Keep stops the shrinker from removing it; defaulted or nullable properties may be omitted when
 * constructing.
 */
@Keep
data class Journey(
    val correlationId: UUID,
    val verifiedCheckInTime: OffsetDateTime,
    val checkInEvaId: String,
    val checkInStationName: String,
    val travelClass: TravelClassType,
    val travelCard: TravelCardType = TravelCardType.NONE,
    val additionalAdultTravelers: Int,
    val childrenCount: Int = 0,
    val bicyclesCount: Int = 0,
    val entitlement: String,
    val enableManualCheckout: Boolean,
    val berechtigungsnummer: Int? = null,
    val kvpOrgId: Int? = null,
    val startDateTime: OffsetDateTime? = null,
    val endDateTime: OffsetDateTime? = null
)
