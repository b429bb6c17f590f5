/*
 * Holds the answer to a check-in as an immutable value, including the verified time and a start
 * and end time.
 */
package de.db.dbs.traviolib.internal.remote.checkinout

import androidx.annotation.Keep
import java.time.OffsetDateTime
import java.util.UUID

/**
 * kvpOrgId is the only nullable property.
 */
@Keep
internal data class CheckInResDto(
    val correlationId: UUID,
    val verifiedCheckInTime: OffsetDateTime,
    val checkInStationName: String,
    val entitlement: String,
    val enableManualCheckout: Boolean,
    val berechtigungsnummer: Int,
    val kvpOrgId: Int?,
    val startDateTime: OffsetDateTime,
    val endDateTime: OffsetDateTime
)
