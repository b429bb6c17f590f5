package de.db.dbs.traviolib.internal.remote.device.dto

import androidx.annotation.Keep
import java.time.OffsetDateTime

/**
 * The device data transfer object (DTO) is part  of the communication of the
 * app with the backend. It defines the device JWT (JWT =
 * JSON Web Token), a token which uniquely identifies a device and its credentials.
 *
 *
 * @property now            The current date and time
 *
 * @property deviceId       The id for the device
 *
 * @property deviceJwt      The JWT for the device
 *
 */
@Keep
data class DeviceJwtDto(
    var now: OffsetDateTime? = null,
    var deviceId: String? = null,
    var deviceJwt: String? = null,
)
