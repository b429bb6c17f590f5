package de.db.dbs.traviolib.internal.remote.device.dto

import androidx.annotation.Keep
import java.util.UUID

/**
 * The device client operating system data transfer object (DTO) is part of the
 * communication of the app with the backend. It relays the client operating
 * system of a device to the backend.
 *
 *
 * @property requestID
 *      A unique ID which identifies the maybe asynchronous request with which
 *      the response of the call can be associated.
 *
 * @property clientOs       The client operation system, one of [ClientOs.ANDROID]
 * or [ClientOs.IOS]
 *
 */
@Keep
data class DeviceClientOsDto(
    override var requestID: UUID,
    var clientOs: ClientOs
): BaseRequestInterface
