/*
 * Immutable error response with four nullable text fields.
 */
package de.db.dbs.traviolib.internal.error

import androidx.annotation.Keep

@Keep
data class IsgwErrorDto(
    val error: String?,
    val supportID: String?,
    val desc: String?,
    val technicalDesc: String?
)
