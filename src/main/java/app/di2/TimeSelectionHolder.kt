/*
 * Lets a screen drive route searches: it exposes the stations, date-time, result, alternatives,
 * error and loading flag as mutable Compose state, plus the search and saveStations actions.
 */
package app.di2

import androidx.compose.runtime.MutableState
import app.screen.TripTimeMode
import de.db.dbs.zalbevik.route.model.RouteResult
import de.db.dbs.traviolib.api.v1.model.Station
import java.time.OffsetDateTime

interface TimeSelectionHolder {
    /**
     * A null timeDirection means a plain search by mode and time; a non-null one pages relative to
     * the current result.
     */
    fun search(tripTimeMode: TripTimeMode, offsetDateTime: OffsetDateTime, timeDirection: TimeDirection? = null)
    val alternativesStateProperty: MutableState<List<RouteResult>>
    val dateTimeStateProperty: MutableState<OffsetDateTime>
    val errorStateProperty: MutableState<Exception?>
    fun saveStations()
    val arrivalStateProperty: MutableState<Station?>
    val loadingStateProperty: MutableState<Boolean>
    val routeResultStateProperty: MutableState<RouteResult?>
    val transitStateProperty: MutableState<Station?>
    val departureStateProperty: MutableState<Station?>
}
