package app.screen

import androidx.compose.runtime.MutableState
import app.di2.JourneyPointType
import app.compose.b
import app.compose.i3_2
import app.compose.j3_2

suspend fun StationArrivalCoroutine(state: MutableState<JourneyPointType?>, controller: i3_2) {
    // State is written before suspending, so it survives cancellation of b.
    state.value = JourneyPointType.STATION_ARRIVAL
    controller.b(j3_2.Expanded)
}
