package de.db.dbs.traviolib.internal.remote.station.dto

import androidx.annotation.Keep

/**
 * Simple DTO class for station list data.
 *
 * @property stations List of stations.
 */
@Keep
data class StationListDto(
    val stations: List<StationDto>
)
