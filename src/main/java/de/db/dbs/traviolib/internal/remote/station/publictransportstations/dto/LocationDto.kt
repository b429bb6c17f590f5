/*
 * Stores required latitude and longitude as BigDecimal, so decimal digits stay exact.
 */
package de.db.dbs.traviolib.internal.remote.station.publictransportstations.dto

import androidx.annotation.Keep

import java.math.BigDecimal

@Keep
data class LocationDto(
    val latitude: BigDecimal,
    val longitude: BigDecimal
)
