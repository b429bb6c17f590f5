/*
 * Holds one check-in request as an immutable value: request UUID, time, user position as
 * BigDecimal latitude and longitude, station, travel class, card, party counts and client
 * versions. The class checks no ranges, so negative counts pass through.
 */
package de.db.dbs.traviolib.internal.remote.checkinout

import androidx.annotation.Keep
import de.db.dbs.traviolib.api.v1.model.TravelCardType
import de.db.dbs.traviolib.api.v1.model.TravelClassType
import java.math.BigDecimal
import java.time.OffsetDateTime
import java.util.UUID

@Keep
internal data class CheckInReqDto(
    val reqId: UUID,
    val checkInTime: OffsetDateTime,
    val checkInUserLat: BigDecimal,
    val checkInUserLon: BigDecimal,
    val checkInStationId: String,
    val travelClass: TravelClassType,
    val bahncard: TravelCardType,
    val additionalAdultCount: Int,
    val childrenCount: Int,
    val bicyclesCount: Int,
    val isStationManualSelected: Boolean,
    val osClient: ClientOs,
    val osVersion: String,
    val versionApp: String,
    val versionZalbevikLib: String,
    val versionAxonSdk: String,
    val disableGeoFence: Boolean
)
