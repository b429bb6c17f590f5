/*
 * Trip list with optional earlier and later navigation context strings, both null by default.
 */
package de.db.dbs.traviolib.internal.remote.route.verbindungsauskunft.dto

import androidx.annotation.Keep

@Keep
data class Trips(
    val trips: List<Trip>,
    val navigationContextEarlier: String? = null,
    val navigationContextLater: String? = null,
)
