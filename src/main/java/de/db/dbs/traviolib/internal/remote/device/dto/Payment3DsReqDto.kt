/*
 * Request body carrying only an app identifier.
 */
package de.db.dbs.traviolib.internal.remote.device.dto

import androidx.annotation.Keep

@Keep
data class Payment3DsReqDto(
    val appId: String
)
