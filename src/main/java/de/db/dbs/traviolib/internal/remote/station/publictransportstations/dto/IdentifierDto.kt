/*
 * Pairs an identifier type with its value, both nullable.
 */
package de.db.dbs.traviolib.internal.remote.station.publictransportstations.dto

import androidx.annotation.Keep

@Keep
data class IdentifierDto(
    val type: String? = null,
    val value: String? = null
)
