package location

import android.location.Location
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The station locator's location source: the fixes its location callback accepts, as a flow. WaitForLocation
 * collects it and hands each fix to StationLocator.onNewLocation, which fetches the stations around it. A fix that
 * arrives while the previous one is still being handled replaces any older waiting one; the latest fix also waits for a
 * collector that starts after it.
 */
class LocationFunction {
    private val fixes = MutableSharedFlow<Location>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    val locationFlow: Flow<Location> = fixes

    fun offer(location: Location) {
        fixes.tryEmit(location)
    }
}
