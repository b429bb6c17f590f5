/*
 * Place given by a required latitude and longitude, with type defaulting to COORDINATE.
 */
package de.db.dbs.traviolib.internal.remote.route.verbindungsauskunft.dto

import androidx.annotation.Keep

@Keep
data class LocationCoordinate(
    override val type: LocationType = LocationType.COORDINATE,
    val latitude: Double,
    val longitude: Double,
) : Location
