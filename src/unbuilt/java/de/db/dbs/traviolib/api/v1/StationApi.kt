package de.db.dbs.traviolib.api.v1

import android.location.Location

import androidx.annotation.Keep

import de.db.dbs.traviolib.api.v1.model.Station

import wj.f1_2
import wj.g_2

@Keep
interface StationApi {
    fun startStationUpdates()
    fun stopStationUpdates()
    fun refreshStationsOnCurrentLocation()
    /**
     * Suspends and takes range as an Int; requestStationsByName below does not suspend.
     */
    suspend fun requestStationsInRange(location: Location, range: Int, filter: Boolean, useRis: Boolean): List<Station>
    fun requestStationsByName(name: String, filter: Boolean, useRis: Boolean): g_2<List<Station>>

    /**
     * Nullable, so the location may be unset when read.
     */
    val currentLocation: Location?
    val stationsForSelection: f1_2<List<Station>>
    val stationsForMap: f1_2<List<Station>>
    val nearestStation: f1_2<Station?>
    val lastLocationUpdateState: f1_2<*>
}
