/*
 * Applies a station pick to the search UI state. The name field takes the station's name, or empty
 * for null. The mode becomes NAME for a station or NEARBY for null, and the selection is stored.
 * Keyboard and sheet are hidden before onResult receives the same station.
 */
package app.search

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import de.db.dbs.traviolib.api.v1.model.Station

class StationSelectionCoroutine(
    private val nameState: MutableState<String>,
    private val station: Station?,
    private val typeState: MutableState<SearchMode>,
    private val stationState: MutableState<Station?>,
    private val onLoaded: SoftwareKeyboardController?,
    private val panelState: ModalBottomSheetState?,
    private val onResult: (Station?) -> Unit
) {
    suspend operator fun invoke() {
        nameState.value = station?.name ?: ""
        typeState.value =
            if (station != null) {
                SearchMode.NAME
            } else {
                SearchMode.NEARBY
            }
        stationState.value = station
        onLoaded?.hide()
        panelState?.hide()
        onResult(station)
    }
}
