/*
 * Neighbour entry that requires a name; id, links and belongsToStation default to null.
 */
package de.db.dbs.traviolib.internal.remote.station.publictransportstations.dto

import androidx.annotation.Keep

@Keep
data class Neighbor(
    val name: String,
    val id: String? = null,
    val links: Links? = null,
    val belongsToStation: String? = null
)
