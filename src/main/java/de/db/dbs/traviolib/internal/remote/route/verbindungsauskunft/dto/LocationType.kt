/*
 * Tags for the Location kinds, matching the type defaults of the three subtypes.
 */
package de.db.dbs.traviolib.internal.remote.route.verbindungsauskunft.dto

import androidx.annotation.Keep

@Keep
enum class LocationType {
    COORDINATE,
    ADDRESS,
    STOP_PLACE,
}
