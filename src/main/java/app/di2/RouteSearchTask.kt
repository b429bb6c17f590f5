/*
 * Runs one route search for RouteSearchViewModel and writes the outcome into its states. With a
 * time direction it pages through getRouteResult relative to the previous result; without one it
 * runs a plain search by trip-time mode and time. The loading flag stays raised for the whole call
 * and is cleared in finally, even on failure.
 */
package app.di2

import app.play.FlowFactory
import app.screen.TripTimeMode
import de.db.dbs.zalbevik.route.model.RouteResult
import de.db.dbs.traviolib.api.v1.error.ZalbevikError
import de.db.dbs.traviolib.api.v1.model.Station
import java.time.OffsetDateTime
import timber.log.Timber

internal class RouteSearchTask(
    private val viewModel: RouteSearchViewModel,
    private val searchMode: TimeDirection?,
    private val fromStation: Station,
    private val toStation: Station,
    private val previousResult: RouteResult?,
    private val searchType: TripTimeMode?,
    private val searchTime: OffsetDateTime?
) {
    suspend fun run() {
        viewModel.loadingState.value = true
        try {
            viewModel.routeResultState.value = if (searchMode != null) {
                // The transit station is read from state when the task runs, not captured when the
                // search was requested.
                viewModel.getRouteResult(
                    fromStation,
                    viewModel.transitStationState.value,
                    toStation,
                    searchMode,
                    previousResult
                )
            } else {
                FlowFactory.searchRoutes(
                    viewModel.repository,
                    fromStation,
                    viewModel.transitStationState.value,
                    toStation,
                    searchType,
                    searchTime
                )
            }
        } catch (error: Exception) {
            Timber.e(error)
            // A ZalbevikError saying no schedule covers the period is shown as an empty result
            // rather than an error; any other exception clears the result and is published in
            // errorState.
            if ((error as? ZalbevikError)?.errorCode == "ROUTE_SEARCH_NO_SCHEDULE_FOR_DEFINED_PERIOD") {
                viewModel.routeResultState.value = RouteResult(emptyList(), null, null)
            } else {
                viewModel.routeResultState.value = null
                viewModel.errorState.value = error
            }
        } finally {
            viewModel.loadingState.value = false
        }
    }
}
