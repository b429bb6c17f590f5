/*
 * Clears a manually chosen station once the current location is more than 300 away from it; the
 * station argument passed in is not read.
 */
package app.checkin4

import timber.log.Timber

import de.db.dbs.traviolib.ZalbevikLib
import de.db.dbs.traviolib.api.v1.model.Station
import kotlinx.coroutines.flow.StateFlow

class ClearStaleStationAction(private val viewModel: CheckInViewModel) : Function1<Station?, Unit> {

    override fun invoke(ignored: Station?) {
        val manualStation = viewModel.locationState.value as Station?
        if (manualStation != null) {
            // With no current location the distance falls back to 301, so the station is cleared;
            // a distance of exactly 300 keeps it.
            val distance =
                ZalbevikLib.getInstance().stationApi.currentLocation?.distanceTo(manualStation.location)
                    ?: 301.0f
            if (distance > 300.0f) {
                Timber.d(
                    "Unset manual Station %s",
                    (viewModel.nearestStationFlow as StateFlow<*>).value,
                )
                viewModel.locationState.value = null
            }
        }
    }

}
