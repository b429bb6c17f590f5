/*
 * Persists the view model's stations by running SaveStationNames inside one DataStore edit
 * transaction.
 */
package app.di2

import androidx.datastore.preferences.core.edit

internal class CollectSearchState(
    private val viewModel: RouteSearchViewModel
) {
    suspend fun run() {
        viewModel.dataStore.edit { preferences ->
            SaveStationNames(preferences, viewModel).run()
        }
    }
}
