/*
 * Holds a tag's required id with an optional value and links.
 */
package de.db.dbs.traviolib.internal.remote.station.publictransportstations.dto

import androidx.annotation.Keep

@Keep
data class TagSummary(
    val id: String,
    val value: String? = null,
    val links: Links? = null,
)
