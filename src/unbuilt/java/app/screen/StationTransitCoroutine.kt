package app.screen

import androidx.compose.runtime.MutableState
import app.di2.JourneyPointType
import app.compose.b
import app.compose.i3_2
import app.compose.j3_2

suspend fun StationTransitCoroutine(state: MutableState<JourneyPointType?>, controller: i3_2) {
    // Assigned first; cancellation during b cannot undo this state change.
    state.value = JourneyPointType.STATION_TRANSIT
    controller.b(j3_2.Expanded)
}
