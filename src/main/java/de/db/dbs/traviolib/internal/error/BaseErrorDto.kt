/*
 * Serializable, mutable error payload; every field is optional and httpStatus defaults to 0.
 */
package de.db.dbs.traviolib.internal.error

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class BaseErrorDto(
    var code: String? = null,
    var error: String? = null,
    var httpStatus: Int = 0,
    var valueMap: Map<String, String>? = null
) : Serializable
