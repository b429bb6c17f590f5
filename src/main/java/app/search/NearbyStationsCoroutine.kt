/*
 * Fills the search model with nearby stations. It clears the query, shows the API's preselected
 * stations, and only when that list is empty requests stations in range of the current location.
 * Any failure stops loading and stores the exception as the model's error.
 */
package app.search

import de.db.dbs.traviolib.api.v1.StationApi
import timber.log.Timber

class NearbyStationsCoroutine(
    private val model: SearchViewModel
) {
    suspend operator fun invoke() {
        try {
            model.query.value = ""
            val api = model.stationApi.value as StationApi
            model.results.value = api.stationsForSelection.value
            if ((model.results.value as List<*>).isNotEmpty()) {
                return
            }
            val location = api.currentLocation ?: return
            model.loading.value = true
            model.results.value = api.requestStationsInRange(location, 300, true, true)
            model.loading.value = false
        } catch (e: Exception) {
            Timber.e(e)
            model.loading.value = false
            model.errorMessage.value = e
        }
    }
}
