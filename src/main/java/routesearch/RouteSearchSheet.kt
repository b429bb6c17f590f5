/*
 * One composable draws the sheet's body from sheetType. The route values it shows or changes are
 * MutableStates the caller owns, so a write here, such as a picked station or a new dateTime, also
 * recomposes the caller's fields. The three station kinds share one branch, so they share one
 * query, one mode and one SearchViewModel. The time branch writes timeMode and dateTime as soon as
 * they change but searches only when the apply button is pressed. The detail branch only reads
 * selectedRoute.
 */
package routesearch

import android.widget.TimePicker
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Button
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import app.di2.ActionRunner
import app.di2.JourneyPointType
import app.di2.TimeSelectionHolder
import app.reflect.DatePicker
import app.screen.TripTimeMode
import app.search.SearchViewModel
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import app.search.SearchBarFocusEffect
import app.search.SearchMode
import app.search.SearchQueryForwarder
import app.search.StationSelectionCoroutine
import kotlinx.coroutines.CoroutineScope
import de.db.dbs.traviolib.api.v1.model.Station
import de.db.dbs.zalbevik.R
import de.db.dbs.zalbevik.route.model.Route
import de.db.dbs.zalbevik.route.model.RouteResult
import designsystem.spacing
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.launch

/**
 * The route screen's bottom sheet, by sheetType: a station search for the field stationIndex names (0 start,
 * 1 stopover, 2 destination), the search time, or the selected connection's legs. The station search opens on the
 * stations nearby and searches by name once something is typed (SearchQueryForwarder); a pick goes through
 * StationSelectionCoroutine, the field's cross clears it. A picked station or time
 * is kept and, where a result shows, searched again (ActionRunner kind 0); error and routeItems are the holder's
 * states, which the search itself resets.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun RouteSearchSheet(
    sheetType: MutableState<JourneyPointType>,
    origin: MutableState<Station?>,
    stationIndex: MutableState<Int>,
    viaIndex: MutableState<Int>,
    sheetState: ModalBottomSheetState,
    via: MutableState<Station?>,
    destination: MutableState<Station?>,
    selectedRoute: MutableState<Route?>,
    viewModel: TimeSelectionHolder,
    timeMode: MutableState<TripTimeMode>,
    dateTime: MutableState<java.time.OffsetDateTime>,
    error: MutableState<Exception?>,
    routeItems: MutableState<List<RouteResult>>
) {
    // Scope of this composition. Clicks are not suspending, so hiding the sheet and running a
    // station pick are launched in it.
    val scope = rememberCoroutineScope()
    // Used by the time sheet's apply button. The search runs first with the current timeMode and
    // dateTime. Then hide() is launched, because it suspends.
    val done = {
        ActionRunner(0, viewModel, timeMode, dateTime)()
        scope.launch { sheetState.hide() }
    }
    Column(Modifier.fillMaxWidth().padding(MaterialTheme.spacing.screenPadding)) {
        // Reading sheetType.value here recomposes the sheet whenever the caller switches the type.
        when (sheetType.value) {
            JourneyPointType.STATION_DEPARTURE, JourneyPointType.STATION_TRANSIT, JourneyPointType.STATION_ARRIVAL -> {
                // The instance is scoped to the nearest ViewModelStoreOwner. All three station
                // fields therefore see the same results until reset() or a new search replaces
                // them.
                val search = viewModel<SearchViewModel>()
                // Remembered inside the branch. It survives a switch between start, stopover and
                // destination, but it starts empty again after the time or detail sheet was shown.
                val query = remember { mutableStateOf("") }
                // The sheet opens on the stations nearby (NEARBY: SearchViewModel.reset); typing searches by name (NAME), an emptied field shows them again.
                val mode = remember { mutableStateOf(SearchMode.NEARBY) }
                // Written by a pick and cleared by the cross. Nothing else in this sheet reads it.
                val picked = remember { mutableStateOf<Station?>(null) }
                // Each change of mode or query cancels the running forwarder and starts a new one,
                // so only the latest text is searched.
                LaunchedEffect(mode.value, query.value, block = SearchQueryForwarder(mode, search, query, null) as suspend CoroutineScope.() -> Unit)
                // The field takes the focus and the keyboard while the sheet is open (SearchBarFocusEffect).
                val keyboard = LocalSoftwareKeyboardController.current
                // One remembered requester, attached to the text field below, so the focus effect
                // always targets the same field.
                val focus = remember { FocusRequester() }
                // Runs again each time the sheet settles into another state, such as shown or
                // hidden.
                LaunchedEffect(sheetState.currentValue, block = SearchBarFocusEffect(sheetState, keyboard, focus, null) as suspend CoroutineScope.() -> Unit)
                // A picked station (or none, after clearing) goes into the field of stationIndex.
                val onResult: (Station?) -> Unit = { station ->
                    when (stationIndex.value) {
                        // Any index other than 0 or 1 counts as the destination. For example, 2
                        // writes destination.
                        0 -> origin.value = station
                        1 -> via.value = station
                        else -> destination.value = station
                    }
                    if (station != null) ActionRunner(0, viewModel, timeMode, dateTime)()
                }
                // The mode follows the text. Typing "Ber" switches to NAME, and deleting back to
                // "" switches to NEARBY. Both changes restart the forwarder above.
                OutlinedTextField(
                    value = query.value,
                    onValueChange = { query.value = it; mode.value = if (it.isEmpty()) SearchMode.NEARBY else SearchMode.NAME },
                    modifier = Modifier.fillMaxWidth().focusRequester(focus),
                    label = {
                        Text(stringResource(when (stationIndex.value) {
                            // Same index mapping as onResult, so the label matches the field being
                            // filled.
                            0 -> R.string.manual_station_input_placeholder_start
                            1 -> R.string.manual_station_input_placeholder_stopover
                            else -> R.string.manual_station_input_placeholder_end
                        }))
                    },
                    // The cross clears the search back to the stations nearby and the field's station.
                    trailingIcon = {
                        IconButton({
                            // reset() is called directly. If the query was already empty and the
                            // mode already NEARBY, the effect's keys do not change and the
                            // forwarder would not run again.
                            query.value = ""
                            mode.value = SearchMode.NEARBY
                            picked.value = null
                            search.reset()
                            // Passing null empties the field but starts no search, because
                            // onResult searches only for a non-null station.
                            onResult(null)
                        }) {
                            // Only the tint depends on the text, dimmed while it is blank. The
                            // button still reacts to a tap.
                            Icon(Icons.Filled.Close, "Kreuz", tint = MaterialTheme.colors.onSurface.copy(alpha = if (query.value.isBlank()) ContentAlpha.disabled else ContentAlpha.high))
                        }
                    }
                )
                // Covers the cast of the view model's results to a station list.
                @Suppress("UNCHECKED_CAST")
                LazyColumn(Modifier.height(320.dp)) {
                    // A station without a name shows as an empty row that can still be tapped.
                    items(search.results.value as List<Station>) { station ->
                        Text(
                            station.name.orEmpty(),
                            Modifier.fillMaxWidth().clickable {
                                // The pick runs as a coroutine because it takes the sheet state
                                // and the keyboard. onResult is handed in, so the field write
                                // happens there.
                                scope.launch { StationSelectionCoroutine(query, station, mode, picked, keyboard, sheetState, onResult)() }
                            }.padding(vertical = MaterialTheme.spacing.small)
                        )
                    }
                }
            }
            JourneyPointType.DATETIME -> {
                // One row per TripTimeMode. Tapping either the row or its radio button selects
                // that mode. DEPARTURE is labelled as departure and every other value as arrival.
                TripTimeMode.values().forEach { mode ->
                    Row(Modifier.clickable { timeMode.value = mode }, verticalAlignment = Alignment.CenterVertically) {
                        RadioButton(selected = timeMode.value == mode, onClick = { timeMode.value = mode })
                        Text(stringResource(if (mode == TripTimeMode.DEPARTURE) R.string.route_departure else R.string.route_arrival))
                    }
                }
                // The fixed height keeps the calendar from taking the whole sheet.
                Column(Modifier.height(300.dp)) { DatePicker(dateTime.value) { dateTime.value = it } }
                // The factory runs only when the view is created. The picker's start hour and
                // minute are therefore read once, and a later dateTime change does not move it.
                AndroidView(
                    factory = { context ->
                        TimePicker(context).apply {
                            // 24-hour view, so the hour handed back is 0 to 23 and needs no AM/PM
                            // step.
                            setIs24HourView(true)
                            hour = dateTime.value.hour
                            minute = dateTime.value.minute
                            // The listener reads dateTime.value when it fires, so a date picked
                            // meanwhile is kept. Example: 12.03 at 10:15, then 14:30 picked, gives
                            // 12.03 at 14:30 with the same offset.
                            setOnTimeChangedListener { _, h, m -> dateTime.value = dateTime.value.withHour(h).withMinute(m) }
                        }
                    }
                )
                // Date, time and mode are already written above; only this button searches.
                Button(onClick = { done() }, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.route_time_apply)) }
            }
            // With no selected route, or no legs, nothing is shown.
            JourneyPointType.DETAIL -> {
                // Two-digit 24-hour time, e.g. 9:05 shows as "09:05".
                val time = DateTimeFormatter.ofPattern("HH:mm")
                selectedRoute.value?.legs?.forEach { leg ->
                    Text(leg.transportLine ?: stringResource(R.string.route_detail_walk_line), style = MaterialTheme.typography.subtitle1)
                    // Example: "09:05 Station A", followed by " · " and the track text when a
                    // platform is known. A missing time leaves just a leading space.
                    Text("${leg.departureDateTime?.format(time).orEmpty()} ${leg.departureStationName}" +
                        (leg.departurePlatform?.let { " · " + stringResource(R.string.route_detail_track_number, it) } ?: ""))
                    Text("${leg.arrivalDateTime?.format(time).orEmpty()} ${leg.arrivalStationName}" +
                        (leg.arrivalPlatform?.let { " · " + stringResource(R.string.route_detail_track_number, it) } ?: ""))
                    // Gap between one leg and the next.
                    Spacer(Modifier.height(MaterialTheme.spacing.medium))
                }
            }
            else -> Spacer(Modifier.height(1.dp))
        }
    }
}
