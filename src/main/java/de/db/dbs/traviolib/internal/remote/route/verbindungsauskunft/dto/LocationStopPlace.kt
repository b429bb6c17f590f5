/*
 * Stop place with a required name and ID, visible only inside its module, with type defaulting to
 * STOP_PLACE.
 */
package de.db.dbs.traviolib.internal.remote.route.verbindungsauskunft.dto

import androidx.annotation.Keep

@Keep
internal data class LocationStopPlace(
    override val type: LocationType = LocationType.STOP_PLACE,
    val name: String,
    val stopPlaceID: String,
) : Location
