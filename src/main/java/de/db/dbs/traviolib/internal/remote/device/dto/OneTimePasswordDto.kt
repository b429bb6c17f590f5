/*
 * Pairs a request identifier with a one-time password string.
 */
package de.db.dbs.traviolib.internal.remote.device.dto

import androidx.annotation.Keep
import java.util.UUID

@Keep
data class OneTimePasswordDto(
    override var requestID: UUID,
    var oneTimePassword: String
) : BaseRequestInterface
