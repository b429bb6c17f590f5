/*
 * Postal address place where every part defaults to null, so any part may be missing, and type
 * defaults to ADDRESS.
 */
package de.db.dbs.traviolib.internal.remote.route.verbindungsauskunft.dto

import androidx.annotation.Keep

@Keep
data class LocationAddress(
    override val type: LocationType = LocationType.ADDRESS,
    val city: String? = null,
    val country: String? = null,
    val houseNumber: String? = null,
    val postalCode: String? = null,
    val street: String? = null,
) : Location
