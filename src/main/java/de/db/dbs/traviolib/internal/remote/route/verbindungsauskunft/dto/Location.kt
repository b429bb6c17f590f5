/*
 * Sealed place type, where each implementation reports its LocationType as type.
 */
package de.db.dbs.traviolib.internal.remote.route.verbindungsauskunft.dto

import androidx.annotation.Keep

@Keep
sealed interface Location {
    val type: LocationType
}
