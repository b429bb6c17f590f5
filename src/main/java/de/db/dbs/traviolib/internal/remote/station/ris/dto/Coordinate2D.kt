/*
 * Holds a non-null latitude and longitude pair as doubles.
 */
package de.db.dbs.traviolib.internal.remote.station.ris.dto

import androidx.annotation.Keep

@Keep
internal data class Coordinate2D(
    val latitude: Double,
    val longitude: Double,
)
