/*
 * Fills the view model's start, transit and end station states from stored preferences by decoding
 * each JSON string back into a Station. A missing or empty string yields null, matching
 * SaveStationNames, which writes an empty string for an absent station. A malformed string makes
 * decodeFromString throw, which ends run before the later stations are set.
 */
package app.di2

import androidx.datastore.preferences.core.Preferences
import de.db.dbs.traviolib.api.v1.model.Station
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

internal class RestoreSearchStations(
    private val savedState: Preferences,
    private val viewModel: RouteSearchViewModel
) {
    suspend fun run() {
        // orEmpty turns a missing key into an empty string, so absent and cleared entries both
        // take the null branch.
        val startRaw = savedState[RouteSearchViewModel.startStationKey].orEmpty()
        viewModel.startStationState.value = if (startRaw.isNotEmpty()) {
            Json.decodeFromString<Station?>(startRaw)
        } else {
            null
        }
        val transitRaw = savedState[RouteSearchViewModel.transitStationKey]
        viewModel.transitStationState.value = if (!transitRaw.isNullOrEmpty()) {
            Json.decodeFromString<Station?>(transitRaw)
        } else {
            null
        }
        val endRaw = savedState[RouteSearchViewModel.endStationKey]
        viewModel.endStationState.value = if (!endRaw.isNullOrEmpty()) {
            Json.decodeFromString<Station?>(endRaw)
        } else {
            null
        }
    }
}
