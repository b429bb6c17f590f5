/*
 * Writes the view model's start, transit and end stations into mutable preferences as JSON, one
 * key per station. A null station is stored as an empty string rather than removed, and
 * RestoreSearchStations reads that back as null. It runs inside the DataStore edit block of
 * CollectSearchState, so all three writes commit together.
 */
package app.di2

import androidx.datastore.preferences.core.MutablePreferences
import de.db.dbs.traviolib.api.v1.model.Station
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

internal class SaveStationNames(
    private val savedState: MutablePreferences,
    private val viewModel: RouteSearchViewModel
) {
    suspend fun run() {
        val startStation = viewModel.startStationState.value
        val startValue = if (startStation != null) {
            Json.encodeToString<Station>(startStation)
        } else {
            ""
        }
        savedState[RouteSearchViewModel.startStationKey] = startValue
        val transitStation = viewModel.transitStationState.value
        val transitValue = if (transitStation != null) {
            Json.encodeToString<Station>(transitStation)
        } else {
            ""
        }
        savedState[RouteSearchViewModel.transitStationKey] = transitValue
        val endStation = viewModel.endStationState.value
        val endValue = if (endStation != null) {
            Json.encodeToString<Station>(endStation)
        } else {
            ""
        }
        savedState[RouteSearchViewModel.endStationKey] = endValue
    }
}
