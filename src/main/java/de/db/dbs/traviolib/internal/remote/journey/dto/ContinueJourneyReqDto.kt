package de.db.dbs.traviolib.internal.remote.journey.dto

import java.util.UUID

/**
 * Represents a request to the backend to let
 * it know that the user wants to continue a journey.
 *
 * @property reqId the request ID
 * @property correlationId the correlation ID
 */
data class ContinueJourneyReqDto(
    val reqId: UUID,
    val correlationId: UUID
)
