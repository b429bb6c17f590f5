package app.screen

import androidx.compose.runtime.MutableState
import app.di2.JourneyPointType
import app.compose.b
import app.compose.i3_2
import app.compose.j3_2

suspend fun StationDepartureCoroutine(state: MutableState<JourneyPointType?>, controller: i3_2) {
    // Set before b suspends, so it persists even if the coroutine is cancelled.
    state.value = JourneyPointType.STATION_DEPARTURE
    controller.b(j3_2.Expanded)
}
