package app.search

import app.config3.Region2
import de.db.dbs.traviolib.api.v1.StationApi
import timber.log.Timber
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

class StationSearchFlowCoroutine(
    private val model: SearchViewModel
) {
    suspend fun collectByName(
        collector: FlowCollector<Any?>,
        name: String
    ) {
        // The empty query (the start value, and each return to the stations nearby) searches no name: the nearby
        // stations stay.
        if (name.isEmpty()) return
        Timber.d(("Requested stations by name " + name))
        model.loading.value = true
        (model.stationApi.value as StationApi).requestStationsByName(
            name,
            model.tenant.value == Region2.VGN, true
        ).catch {
            // Errors are logged and published with loading cleared, then an empty list is emitted
            // so collectors still receive a result.
            Timber.e(it)
            model.loading.value = false
            model.errorMessage.value = it
            emit(emptyList())
        }.collect(collector)
    }
}
