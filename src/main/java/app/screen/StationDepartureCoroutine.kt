/*
 * Marks the edited journey point as a station departure, then shows the bottom sheet, so the sheet
 * opens with the type already set.
 */
package app.screen

import androidx.compose.runtime.MutableState
import app.di2.JourneyPointType
import androidx.compose.material.ModalBottomSheetState

suspend fun StationDepartureCoroutine(state: MutableState<JourneyPointType?>, controller: ModalBottomSheetState) {
    state.value = JourneyPointType.STATION_DEPARTURE
    controller.show()
}
