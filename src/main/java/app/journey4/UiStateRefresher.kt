/*
 * Asks the current map settings source to load its config and ignores the outcome.
 */
package app.journey4

internal class UiStateRefresher(private val viewModel: StationViewModel) {

    suspend fun refresh() {
        viewModel.mapSettingsSource.value.loadConfig()
    }
}
