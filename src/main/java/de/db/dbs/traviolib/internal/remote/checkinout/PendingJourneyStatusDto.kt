/*
 * Pairs a mutable, nullable correlation ID with a nullable BeOutDto.
 */
package de.db.dbs.traviolib.internal.remote.checkinout

import androidx.annotation.Keep
import java.util.UUID

@Keep
internal data class PendingJourneyStatusDto(
    var correlationId: UUID?,
    val beOutDto: BeOutDto?
)
