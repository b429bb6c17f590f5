/*
 * Carries a check-out request's two UUIDs, its condition and optional stack trace text.
 */
package de.db.dbs.traviolib.internal.remote.checkinout

import androidx.annotation.Keep
import java.util.UUID

@Keep
internal data class CheckOutReqDto(
    val reqId: UUID,
    val correlationId: UUID,
    val checkOutCondition: CheckOutCondition,
    val stackTrace: String?
)
