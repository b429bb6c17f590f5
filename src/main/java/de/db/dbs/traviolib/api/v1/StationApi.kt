/*
 * Declares station lookup through plain start, stop and refresh calls, a suspending range query
 * that returns a list, and a name query that returns a Flow. Results are read through properties:
 * a nullable current location and four StateFlows, one of them star-projected.
 */
package de.db.dbs.traviolib.api.v1

import android.location.Location

import androidx.annotation.Keep

import de.db.dbs.traviolib.api.v1.model.Station

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.Flow

@Keep
interface StationApi {
    fun startStationUpdates()
    fun stopStationUpdates()
    fun refreshStationsOnCurrentLocation()
    suspend fun requestStationsInRange(location: Location, range: Int, filter: Boolean, useRis: Boolean): List<Station>
    fun requestStationsByName(name: String, filter: Boolean, useRis: Boolean): Flow<List<Station>>

    val currentLocation: Location?
    val stationsForSelection: StateFlow<List<Station>>
    val stationsForMap: StateFlow<List<Station>>
    val nearestStation: StateFlow<Station?>
    val lastLocationUpdateState: StateFlow<*>
}
