/*
 * Flat holder for the fields of all three Location kinds, all nullable except type, so one shape
 * can hold any of them; as a plain class it has no generated equals.
 */
package de.db.dbs.traviolib.internal.remote.route.verbindungsauskunft.dto

import androidx.annotation.Keep

@Keep
class LocationJson(
    val type: LocationType,
    val city: String?,
    val country: String?,
    val houseNumber: String?,
    val postalCode: String?,
    val street: String?,
    val latitude: Double?,
    val longitude: Double?,
    val name: String?,
    val stopPlaceID: String?,
)
