/*
 * Holds one optional string per traveller persona; each defaults to null, so any subset may be
 * given.
 */
package de.db.dbs.traviolib.internal.remote.route.verbindungsauskunft.dto

import androidx.annotation.Keep

@Keep
internal data class ConnectionStatusByPersona(
    val frequentTraveller: String? = null,
    val handicappedTraveller: String? = null,
    val occasionalTraveller: String? = null
)
