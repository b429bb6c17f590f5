/*
 * Requires implementers to expose a mutable request UUID named requestID.
 */
package de.db.dbs.traviolib.internal.remote.device.dto

import androidx.annotation.Keep
import java.util.UUID

@Keep
internal interface BaseRequestInterface {
    var requestID: UUID
}
