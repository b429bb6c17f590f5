/*
 * Describes a departure's transport. Category, number and type are required, and the other fields
 * default to null.
 */
package de.db.dbs.traviolib.internal.remote.route.ris.dto

import androidx.annotation.Keep

@Keep
data class Transport(
    val category: String,
    val direction: DirectionInfo? = null,
    val label: String? = null,
    val line: String? = null,
    val number: Int,
    val replacementTransport: ReplacementTransport? = null,
    val type: String,
)
