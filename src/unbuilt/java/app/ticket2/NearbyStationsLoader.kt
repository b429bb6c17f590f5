package app.ticket2

import timber.log.Timber
import android.location.Location
import androidx.lifecycle.o1_2
import de.db.dbs.traviolib.api.v1.StationApi
import app.compose.lambda.q1_2

class NearbyStationsLoader(
    private val viewModel: TicketViewModel,
    private val location: Location,
    private val query: String
) {

    /**
     * Replaces viewModel.items only when every step succeeds; on any exception the previous list
     * stays and the error is logged.
     */
    suspend fun load() {
        try {
            // A value that is not a StationApi throws ClassCastException, which the catch below
            // also handles.
            val stationApi = viewModel.stationApi.value as StationApi
            val stations = stationApi.requestStationsInRange(location, 1000, true, false)
            // Three filters in a row, with the query filter in the middle, then a pass keyed by
            // station name before sorting.
            val filteredStations = qj.n_2.c0(
                qj.n_2.c0(qj.n_2.c0(rg.v_2.y2(stations), o1_2.w), q1_2(query, 7)),
                o1_2.x
            )
            val stationsByName = qj.c_2(0, StationLambdas.STATION_NAME, filteredStations)
            val sortedStations = qj.k_2(stationsByName, h0.o_2(7))
            val stationList = qj.n_2.k0(sortedStations)
            viewModel.items.value = stationList
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}
