/*
 * Lists the reasons a device can be blocked, the values AuthDto.blockedCode carries.
 */
package de.db.dbs.traviolib.internal.remote.device.dto

import androidx.annotation.Keep

@Keep
enum class BlockedDeviceCode {
    ROOTED_DEVICE,
    PHONE_NUMBER_MOVED,
    UNKNOWN_REASON,
    MAIL_VERIFICATION_TIMEOUT,
    PAYMENT_FAILED,
    BLOCKED_FOR_TRAVELING,
}
