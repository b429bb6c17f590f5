/*
 * Holds the route search screen's Compose state and runs searches against a RouteSource taken from
 * Koin. On creation it reads the stored preferences once to restore the last stations, and
 * saveStations writes them back. search checks the stations, resets the result and alternatives,
 * and hands the work to RouteSearchTask in viewModelScope, which calls back into getRouteResult
 * for earlier, now or later paging. The TimeSelectionHolder properties expose these same state
 * objects to the screen.
 */
package app.di2

import android.app.Application
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.core.RouteSource
import app.core.TripSearchService
import app.play.FlowFactory
import app.screen.TripTimeMode
import org.koin.java.KoinJavaComponent
import de.db.dbs.zalbevik.route.model.RouteResult
import de.db.dbs.traviolib.api.v1.model.Station
import java.time.OffsetDateTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

class RouteSearchViewModel(
    application: Application
) : AndroidViewModel(application), TimeSelectionHolder {
    val loadingState = mutableStateOf(false)
    val errorState = mutableStateOf<Exception?>(null)
    val routeResultState = mutableStateOf<RouteResult?>(null)
    val startStationState = mutableStateOf<Station?>(null)
    val transitStationState = mutableStateOf<Station?>(null)
    val endStationState = mutableStateOf<Station?>(null)
    /**
     * Starts at the creation time; a search from now overwrites it with the current time.
     */
    val timeState = mutableStateOf(OffsetDateTime.now()!!)

    val alternativesState = mutableStateOf(emptyList<RouteResult>())
    /**
     * Resolved from Koin on first access; the dataStore initializer below touches it during
     * construction, so it resolves when the view model is built.
     */
    internal val repository by lazy {
        KoinJavaComponent.get<RouteSource>(RouteSource::class.java)
    }
    /**
     * The cast requires the injected RouteSource to also be a TripSearchService; otherwise
     * construction fails with a ClassCastException.
     */
    internal val dataStore: DataStore<Preferences> = (repository as TripSearchService).preferences

    /**
     * take(1) reads the preferences a single time, so later writes from saveStations do not feed
     * back into the station states.
     */
    init {
        // Restores the stations of the last search from the stored preferences
        dataStore.data
            .flowOn(Dispatchers.IO)
            .take(1)
            .onEach { RestoreSearchStations(it, this@RouteSearchViewModel).run() }
            .launchIn(viewModelScope)
    }

    override val departureStateProperty: MutableState<Station?>
        get() {
            return startStationState
        }

    override val transitStateProperty: MutableState<Station?>
        get() {
            return transitStationState
        }

    override val routeResultStateProperty: MutableState<RouteResult?>
        get() {
            return routeResultState
        }

    override val dateTimeStateProperty: MutableState<OffsetDateTime>
        get() {
            return timeState
        }

    override val alternativesStateProperty: MutableState<List<RouteResult>>
        get() {
            return alternativesState
        }

    override val errorStateProperty: MutableState<Exception?>
        get() {
            return errorState
        }

    override val loadingStateProperty: MutableState<Boolean>
        get() {
            return loadingState
        }

    override val arrivalStateProperty: MutableState<Station?>
        get() {
            return endStationState
        }

    /**
     * Returns before the write finishes; the write runs in viewModelScope.
     */
    override fun saveStations() {
        viewModelScope.launch {
            CollectSearchState(this@RouteSearchViewModel).run()
        }
    }

    override fun search(
        mode: TripTimeMode,
        time: OffsetDateTime,
        direction: TimeDirection?
    ) {
        // A search needs both a start and an end station; without either the call does nothing.
        val from = startStationState.value ?: return
        val to = endStationState.value ?: return
        // While a search is loading, new calls are dropped rather than queued.
        val blocked = loadingState.value
        if (!blocked) {
            errorState.value = null
            val current = routeResultState.value
            // The old result is kept so earlier or later paging can use its navigation context,
            // while the state is cleared so no stale result shows during loading.
            val previous = current?.copy()
            routeResultState.value = null
            alternativesState.value = emptyList()
            viewModelScope.launch {
                RouteSearchTask(
                    this@RouteSearchViewModel,
                    direction,
                    from,
                    to,
                    previous,
                    mode,
                    time
                ).run()
            }
        }
    }

    /**
     * Dispatches on the TimeDirection ordinal: 0 pages earlier using the previous result's
     * navigationContextEarlier, 1 searches departures from the current time and stores that time
     * in timeState, and 2 pages later using navigationContextLater. Without a previous result,
     * paging passes a null navigation context.
     */
    internal suspend fun getRouteResult(
        from: Station,
        transit: Station?,
        to: Station,
        mode: TimeDirection,
        previousRouteResult: RouteResult?
    ): RouteResult? {
        return when (mode.ordinal) {
            0 -> {
                FlowFactory.searchRoutes(
                    repository,
                    from,
                    transit,
                    to,
                    navigationContext = previousRouteResult?.navigationContextEarlier
                )
            }

            1 -> {
                // The stored timeState and the query time come from two separate now() calls.
                val now = OffsetDateTime.now()!!
                timeState.value = now
                FlowFactory.searchRoutes(
                    repository,
                    from,
                    transit,
                    to,
                    TripTimeMode.DEPARTURE,
                    OffsetDateTime.now()
                )
            }

            2 -> {
                FlowFactory.searchRoutes(
                    repository,
                    from,
                    transit,
                    to,
                    navigationContext = previousRouteResult?.navigationContextLater
                )
            }

            else -> {
                // Any ordinal above 2 throws, so a new TimeDirection constant needs its own branch
                // here.
                throw NoWhenBranchMatchedException()
            }
        }
    }

    /**
     * The keys are shared by SaveStationNames and RestoreSearchStations; changing a key string
     * means stations stored under the old key are no longer restored.
     */
    companion object Companion {
        private val sharedDefault by lazy { MainScreenSharedHandler.sharedDefault }
        val startStationKey: Preferences.Key<String> = stringPreferencesKey("search_start")
        val transitStationKey: Preferences.Key<String> = stringPreferencesKey("search_transit")
        val endStationKey: Preferences.Key<String> = stringPreferencesKey("search_end")
    }
}
