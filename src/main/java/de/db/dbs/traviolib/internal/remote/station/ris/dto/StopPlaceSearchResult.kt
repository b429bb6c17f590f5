/*
 * Holds one search hit: its required evaNumber, names keyed by string, and optional position and
 * stationID.
 */
package de.db.dbs.traviolib.internal.remote.station.ris.dto

import androidx.annotation.Keep

@Keep
internal data class StopPlaceSearchResult(
    val evaNumber: String,
    val names: Map<String, StopPlaceName>,
    val position: Coordinate2D? = null,
    val stationID: String? = null,
)
