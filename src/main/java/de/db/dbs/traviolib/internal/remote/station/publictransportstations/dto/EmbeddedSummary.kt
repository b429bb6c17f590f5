/*
 * Groups three optional embedded lists; each defaults to null when not given.
 */
package de.db.dbs.traviolib.internal.remote.station.publictransportstations.dto

import androidx.annotation.Keep

@Keep
data class EmbeddedSummary (
    val neighbours: List<Neighbor>? = null,
    val tags: List<TagSummary>? = null,
    val transportAssociations: List<TransportAssociationSummary>? = null
)
