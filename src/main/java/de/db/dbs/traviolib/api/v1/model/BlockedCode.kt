/*
 * Enumerates block reasons, each carrying an isHardError flag fixed at declaration.
 */
package de.db.dbs.traviolib.api.v1.model

import androidx.annotation.Keep

@Keep
enum class BlockedCode(
    val isHardError: Boolean
) {
    ROOTED_DEVICE(true),
    PHONE_NUMBER_MOVED(true),
    UNKNOWN_REASON(true),
    /**
     * This and the two constants after it are not hard errors.
     */
    MAIL_VERIFICATION_TIMEOUT(false),
    PAYMENT_FAILED(false),
    BLOCKED_FOR_TRAVELING(false)
}
