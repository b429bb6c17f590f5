/*
 * Carries a token with a request UUID; osClient defaults to the clientOs value, so both are
 * "ANDROID" unless given.
 */
package de.db.dbs.traviolib.internal.remote.device.dto

import androidx.annotation.Keep
import java.util.UUID

@Keep
data class TokenDto(
    override var requestID: UUID,
    var clientOs: String = "ANDROID",
    var osClient: String = clientOs,
    var token: String,
) : BaseRequestInterface
