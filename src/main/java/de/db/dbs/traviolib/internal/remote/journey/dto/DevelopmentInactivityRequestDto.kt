package de.db.dbs.traviolib.internal.remote.journey.dto

import java.util.UUID

/**
 * Development request for triggering inactivity after a delay.
 */
data class DevelopmentInactivityRequestDto(
    val reqId: UUID,
    val delayInSeconds: Int,
)
