/*
 * Holds one optional, mutable URL, which stays null unless a value is given.
 */
package de.db.dbs.traviolib.internal.remote.device.dto

import androidx.annotation.Keep

@Keep
data class PaymentInfoInitResult(
    var url: String? = null,
)
