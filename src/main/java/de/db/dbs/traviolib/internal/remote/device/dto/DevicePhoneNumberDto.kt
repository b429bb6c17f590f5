package de.db.dbs.traviolib.internal.remote.device.dto

import androidx.annotation.Keep
import java.util.UUID

/**
 * The device phone number is DTO for the communication of the app with
 * the backend. It relays the current phone number of a
 * device to the backend.
 *
 *
 * @property requestID
 *      A unique ID which identifies the maybe asynchronous request with which
 *      the response of the call can be associated.
 *
 * @property phoneNumber    The current device phone number
 *
 */
@Keep
data class DevicePhoneNumberDto(
    override var requestID: UUID,
    val phoneNumber: String
): BaseRequestInterface
