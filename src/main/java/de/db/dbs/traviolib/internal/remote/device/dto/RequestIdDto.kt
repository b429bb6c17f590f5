/*
 * Wraps only a mutable request UUID, which fills the requestID member of BaseRequestInterface.
 */
package de.db.dbs.traviolib.internal.remote.device.dto

import androidx.annotation.Keep
import java.util.UUID

@Keep
data class RequestIdDto(
    override var requestID: UUID,
) : BaseRequestInterface
