/*
 * Names a transport association by its required id, with optional links.
 */
package de.db.dbs.traviolib.internal.remote.station.publictransportstations.dto

import androidx.annotation.Keep

@Keep
data class TransportAssociationSummary(
    val id: String,
    val links: Links? = null,
)
