/*
 * Holds a station's identifier, name and coordinates, all nullable; BigDecimal keeps coordinate
 * digits exact.
 */
package de.db.dbs.traviolib.internal.remote.station.publictransportstations.dto

import androidx.annotation.Keep
import java.math.BigDecimal

@Keep
data class StationDto(
    val evaId: String?,
    val lon: BigDecimal?,
    val lat: BigDecimal?,
    val name: String?,
)
