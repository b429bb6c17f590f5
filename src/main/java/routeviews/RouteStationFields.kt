/*
 * The fields are emitted straight into the caller's layout without a container of their own. Each
 * tap only writes the caller's stationIndex and sheetType and shows the shared sheet, which then
 * reads those states to pick its body. The stopover row is switched by viaIndex, and the swap
 * button is a ready-made action object.
 */
package routeviews

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.di2.JourneyPointType
import app.screen.SwapStationAction
import de.db.dbs.traviolib.api.v1.model.Station
import de.db.dbs.zalbevik.R
import designsystem.spacing
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Start, stopover (once added: viaIndex 1) and destination. A tap notes the field's index (0 start, 1 stopover, 2
 * destination) in stationIndex and opens the station sheet for it; swapping start and destination runs onChange.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun RouteStationFields(
    origin: MutableState<Station?>,
    via: MutableState<Station?>,
    destination: MutableState<Station?>,
    stationIndex: MutableState<Int>,
    viaIndex: MutableState<Int>,
    scope: CoroutineScope,
    sheetType: MutableState<JourneyPointType>,
    sheetState: ModalBottomSheetState,
    onChange: () -> Unit
) {
    // Local helper, so the three fields share one layout and one tap behaviour.
    @Composable
    fun field(index: Int, station: Station?, type: JourneyPointType, label: Int, placeholder: Int) {
        Column(
            Modifier.fillMaxWidth()
                .clickable {
                    // The index and sheet type are set before show() is launched, so the sheet
                    // composes the branch and label for this field.
                    stationIndex.value = index
                    sheetType.value = type
                    scope.launch { sheetState.show() }
                }
                .padding(horizontal = MaterialTheme.spacing.screenPadding, vertical = MaterialTheme.spacing.small)
        ) {
            // Caption above the station name, or above the placeholder while no station is set.
            Text(stringResource(label), style = MaterialTheme.typography.caption)
            Text(station?.name ?: stringResource(placeholder))
        }
    }
    field(0, origin.value, JourneyPointType.STATION_DEPARTURE, R.string.manual_station_headline_start, R.string.manual_station_input_placeholder_start)
    // Any value above 0 shows the stopover field. Nothing here sets it back to 0.
    if (viaIndex.value > 0) {
        field(1, via.value, JourneyPointType.STATION_TRANSIT, R.string.manual_station_headline_stopover, R.string.manual_station_input_placeholder_stopover)
    } else {
        // Setting 1 recomposes this block, and the stopover field replaces the button.
        TextButton(onClick = { viaIndex.value = 1 }) { Text(stringResource(R.string.route_add_stopover)) }
    }
    field(2, destination.value, JourneyPointType.STATION_ARRIVAL, R.string.manual_station_headline_end, R.string.manual_station_input_placeholder_end)
    // The action object itself is the click handler. It receives onChange together with both
    // states.
    TextButton(onClick = SwapStationAction(origin, destination, onChange)) { Text(stringResource(R.string.route_swap)) }
}
