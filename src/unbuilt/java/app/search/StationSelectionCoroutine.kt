package app.search

import androidx.compose.ui.platform.c1_2
import app.compose.PanelState
import de.db.dbs.traviolib.api.v1.model.Station
import h0.a1_2

class StationSelectionCoroutine(
    private val nameState: a1_2<String>,
    private val station: Station?,
    private val typeState: a1_2<SearchMode>,
    private val stationState: a1_2<Station?>,
    private val onLoaded: c1_2?,
    private val panelState: PanelState?,
    private val onResult: (Station?) -> Unit
) {
    suspend operator fun invoke() {
        nameState.value = station?.name ?: ""
        // A picked station selects NAME mode; null clears the name to empty and falls back to
        // NEARBY.
        typeState.value =
            if (station != null) {
                SearchMode.NAME
            } else {
                SearchMode.NEARBY
            }
        stationState.value = station
        // All three states are set before the panel hides and onResult runs, so the callback sees
        // them updated.
        onLoaded?.a()
        panelState?.hide()
        onResult(station)
    }
}
