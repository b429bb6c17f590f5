/*
 * Renders a box's content from inputs fixed at construction. When expanded, it shows the map
 * screen and a station-change button laid over it. Otherwise it shows an error background. In both
 * cases the check-in terms follow with the select and close callbacks.
 */
package app.transport

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.journey.model.CheckInStation
import app.journey.model.StationSelectionType
import app.journey.ui.BlockedReason
import app.map.MapScreen
import app.theme.dimensions
import app.ticket.ActionButton
import app.ticket.ErrorBackground
import app.ticket.showCheckInTerms
import app.compose.l0_2
import de.db.dbs.zalbevik.R
import app.ui.journey.i1_2

// Box content: the map with the station change button, or the error background
class MapBoxContent(
    private val expanded: Boolean,
    private val onMapEvent: (Any?, Any?) -> Unit,
    private val stations: List<CheckInStation?>?,
    private val onSelectClick: () -> Unit,
    private val onCloseClick: () -> Unit,
    private val nearestState: BlockedReason,
    private val onChangeStation: () -> Unit
) {
    @Composable
    operator fun invoke(boxScope: BoxScope) {
        if (expanded) {
            // The BoxScope given to invoke is passed on to MapScreen together with the map event
            // callback and the stations.
            MapScreen(Modifier.testTag("MapBox"), onMapEvent, stations, boxScope)
            Column(
                modifier = i1_2.k(
                    Modifier.padding(
                        top = dimensions().verticalSpacing,
                        start = dimensions().horizontalSpacing
                    ),
                    dimensions().controlSize
                ).testTag("ManualStationSelectButton")
            ) {
                // This is ActionButton's first argument. It is false only for NO_NEAR_STATION and
                // NO_STATION, and true for every other BlockedReason.
                val canChange = nearestState != BlockedReason.NO_NEAR_STATION
                        && nearestState != BlockedReason.NO_STATION
                val l = l0_2.a.current.l()
                val g = l0_2.a.current.g()
                // Takes the name of the first non-null station typed SELECTED. A null or empty
                // list, no match or a null name all give an empty name. For example, a SELECTED
                // entry named Mitte gives "Mitte, Haltestelle ändern".
                val selected = if (stations.isNullOrEmpty()) ""
                else stations.firstOrNull { it?.type == StationSelectionType.SELECTED }?.name ?: ""
                ActionButton(
                    canChange,
                    R.drawable.ic_station_icon,
                    l,
                    contentColor = g,
                    onClick = onChangeStation,
                    content = "$selected, Haltestelle ändern"
                )
            }
        }
        else ErrorBackground()
        // This call sits outside the if/else, so the terms are shown whether or not the map is
        // expanded.
        showCheckInTerms(
            onSelectClick,
            onCloseClick
        )
    }
}
