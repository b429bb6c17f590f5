package app.ticket2

import timber.log.Timber
import android.location.Location
import de.db.dbs.traviolib.api.v1.StationApi

class NearbyStationsLoader(
    private val viewModel: TicketViewModel,
    private val location: Location,
    private val query: String
) {

    /**
     * Replaces viewModel.nearbyStations only when every step succeeds; on any exception the previous list
     * stays and the error is logged.
     */
    suspend fun load() {
        try {
            // A value that is not a StationApi throws ClassCastException, which the catch below
            // also handles.
            val stationApi = viewModel.stationApi.value as StationApi
            val stations = stationApi.requestStationsInRange(location, 1000, true, false)
            // Three filters in a row, with the query filter in the middle, then one station per
            // name, nearest first.
            val stationList = stations.asSequence()
                .filter { !it.name.isNullOrBlank() }
                .filter { it.name != query }
                .filter { it.evaId.isNotBlank() }
                .distinctBy { it.name }
                .sortedBy { location.distanceTo(it.location) }
                .toList()
            viewModel.nearbyStations.value = stationList
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}
