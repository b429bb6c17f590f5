package de.db.dbs.traviolib.internal.remote.station.dto

import androidx.annotation.Keep
import java.math.BigDecimal

/**
 * Simple DTO class for station data.
 *
 * @property evaId EVA ID of the station.
 * @property globalId GlobalId of the station.
 * @property stationName Name of the station.
 * @property longitude Longitude coordinates of the station represented as BigDecimal.
 * @property latitude Latitude coordinates of the station represented as BigDecimal.
 * @property verbundzuordnung Verbund assignments of the station.
 * @property distance Distance of the station, if present.
 */
@Keep
data class StationDto(
    val evaId: String,
    val globalId: String,
    val stationName: String,
    val longitude: BigDecimal,
    val latitude: BigDecimal,
    val verbundzuordnung: Set<VerbundZuordnungDto>,
    val distance: BigDecimal? = null
)
