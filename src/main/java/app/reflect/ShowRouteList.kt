/*
 * Draws the connections of a route search as a list with paging buttons above and below it.
 * Tapping a connection writes the route and the sheet type into the caller's shared states before
 * the sheet is shown, so the caller's bottom sheet opens on that connection.
 */
package app.reflect

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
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
import de.db.dbs.zalbevik.R
import de.db.dbs.zalbevik.route.model.Route
import de.db.dbs.zalbevik.route.model.RouteResult
import designsystem.spacing
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The connections found, between "now" and "earlier" paging above and "later" paging below (the compiled form's
 * listRouteSection); a tap selects a connection and opens its detail sheet. alternatives is the holder's list of
 * other results, which the route search leaves empty.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun showRouteList(
    modifier: Modifier,
    routes: List<Route>,
    alternatives: List<RouteResult>,
    onEarlier: () -> Unit,
    selectedRoute: MutableState<Route?>,
    onLater: () -> Unit,
    scope: CoroutineScope,
    sheetType: MutableState<JourneyPointType>,
    sheetState: ModalBottomSheetState,
    onNow: () -> Unit = {}
) {
    // Twenty-four-hour hours and minutes; a 07:05 departure arriving at 09:40 reads "07:05 –
    // 09:40".
    val time = DateTimeFormatter.ofPattern("HH:mm")
    // The caller's modifier positions this row; RouteContent aligns it to the end of its column.
    Row(modifier) {
        TextButton(onClick = onNow) { Text(stringResource(R.string.route_pagination_now)) }
        TextButton(onClick = onEarlier) { Text(stringResource(R.string.route_pagination_back)) }
    }
    Column(Modifier.fillMaxWidth()) {
        // Each connection is preceded by a divider.
        routes.forEach { route ->
            Divider()
            Column(
                Modifier.fillMaxWidth()
                    .clickable {
                        // The route and the sheet type are set before show(), so the sheet opens
                        // on this connection's detail.
                        selectedRoute.value = route
                        sheetType.value = JourneyPointType.DETAIL
                        scope.launch { sheetState.show() }
                    }
                    .padding(horizontal = MaterialTheme.spacing.screenPadding, vertical = MaterialTheme.spacing.small)
            ) {
                Text("${route.departureDate.format(time)} – ${route.arrivalDate.format(time)}", style = MaterialTheme.typography.subtitle1)
                // toHours and toMinutesPart split the duration; 135 minutes gives 2 and 15. Legs
                // without a transport line are dropped, and the remaining lines are joined with
                // arrows.
                Text(
                    stringResource(R.string.route_duration, route.duration.toHours(), route.duration.toMinutesPart()) + "  " +
                        route.legs.mapNotNull { it.transportLine }.joinToString(" → "),
                    style = MaterialTheme.typography.body2
                )
            }
        }
        // Closes the list, so the last connection also has a divider below it.
        Divider()
    }
    // Reuses the same modifier as the top row, so this button sits at the same end, below the
    // list.
    TextButton(onClick = onLater, modifier = modifier) { Text(stringResource(R.string.route_pagination_continue)) }
}
