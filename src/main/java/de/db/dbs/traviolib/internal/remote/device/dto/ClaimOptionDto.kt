/*
 * Carries one claim status for the backend exchange, defaulting to ClaimStatus.UNKNOWN.
 */
package de.db.dbs.traviolib.internal.remote.device.dto

import androidx.annotation.Keep
import de.db.dbs.traviolib.api.v1.model.ClaimStatus

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
data class ClaimOptionDto(
    var claimStatus: ClaimStatus = ClaimStatus.UNKNOWN
)
