package app.journey3

import app.checkin4.StationScreenState
import kotlinx.coroutines.delay

/** After one second, clears a pending check-in or check-in-failed flag and runs the matching callback. */
suspend fun permissionStateWatcher(screenState: StationScreenState, onCheckedIn: () -> Unit, onCheckInFailed: () -> Unit) {
    delay(1000)
    // Check-in wins. If both flags are set, only the check-in flag is cleared and only onCheckedIn
    // runs.
    if (screenState.isCheckedIn()) {
        screenState.setCheckedIn(false)
        onCheckedIn()
    }
    else if (screenState.hasCheckInFailed()) {
        screenState.setCheckInFailed(false)
        onCheckInFailed()
    }
}
