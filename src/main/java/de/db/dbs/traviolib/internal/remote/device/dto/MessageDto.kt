/*
 * Wraps a single status value in a data class.
 */
package de.db.dbs.traviolib.internal.remote.device.dto

import androidx.annotation.Keep

@Keep
data class MessageDto(
    private val message: MessageStatus
) {
    @Keep
    enum class MessageStatus{
        OK,
        NOTHING_TODO,
        SEND_SMS,
        SEND_MAIL,
        UNKNOWN
    }
}
