/*
 * Builds the matching Location subclass from the flat LocationJson, whose type field picks the
 * fields that apply. It writes a Location back as its toString text.
 */
package de.db.dbs.traviolib.internal.util.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import de.db.dbs.traviolib.internal.remote.route.verbindungsauskunft.dto.Location
import de.db.dbs.traviolib.internal.remote.route.verbindungsauskunft.dto.LocationAddress
import de.db.dbs.traviolib.internal.remote.route.verbindungsauskunft.dto.LocationCoordinate
import de.db.dbs.traviolib.internal.remote.route.verbindungsauskunft.dto.LocationJson
import de.db.dbs.traviolib.internal.remote.route.verbindungsauskunft.dto.LocationStopPlace
import de.db.dbs.traviolib.internal.remote.route.verbindungsauskunft.dto.LocationType

internal object LocationAdapter {
    @FromJson
    fun fromJson(location: LocationJson): Location = when (location.type) {
        // Missing stop place fields become empty strings instead of failing.
        LocationType.STOP_PLACE -> LocationStopPlace(
            stopPlaceID = location.stopPlaceID.orEmpty(),
            name = location.name.orEmpty(),
        )
        // A missing latitude or longitude defaults to 0.0, so a partial coordinate still parses.
        LocationType.COORDINATE -> LocationCoordinate(
            latitude = location.latitude ?: 0.0,
            longitude = location.longitude ?: 0.0,
        )
        // Address fields pass through unchanged, nulls included.
        LocationType.ADDRESS -> LocationAddress(
            city = location.city,
            country = location.country,
            houseNumber = location.houseNumber,
            postalCode = location.postalCode,
            street = location.street,
        )
    }

    @ToJson
    fun toJson(location: Location) = location.toString()
}
