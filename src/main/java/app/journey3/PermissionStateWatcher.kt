package app.journey3

import app.checkin4.StationScreenState
import kotlinx.coroutines.delay

/** After one second, clears a pending check-in or check-in-failed flag and runs the matching callback. */
suspend fun permissionStateWatcher(permissionState: StationScreenState, onGranted: () -> Unit, onDenied: () -> Unit) {
    delay(1000)
    // Check-in wins. If both flags are set, only the check-in flag is cleared and only onGranted
    // runs.
    if (permissionState.isCheckedIn()) {
        permissionState.setCheckedIn(false)
        onGranted()
    }
    else if (permissionState.hasCheckInFailed()) {
        permissionState.setCheckInFailed(false)
        onDenied()
    }
}
