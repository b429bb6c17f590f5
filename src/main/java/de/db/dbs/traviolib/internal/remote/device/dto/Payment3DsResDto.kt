/*
 * Response holding a redirect URL, which may be null.
 */
package de.db.dbs.traviolib.internal.remote.device.dto

import androidx.annotation.Keep

@Keep
data class Payment3DsResDto(
    val redirectUrl3Ds: String?
)
