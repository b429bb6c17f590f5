/*
 * Checks in at the nearest station with the given location and passes onDone straight through. It
 * uses the current ride options if there are any, and otherwise builds options with two zeros, the
 * traveller's class or SECOND, and the traveller's card or NONE. Success goes to handler code 0
 * and failure to code 1.
 */
package app.journey4

import android.location.Location
import app.journey.model.CheckInStation
import app.ride.SelectedRideOptions
import de.db.dbs.traviolib.api.v1.model.TravelClassType
import profile.StationFilter
import travel.TravelCard

internal class NearestStationLoader(
    private val viewModel: StationViewModel,
    private val nearestStation: CheckInStation,
    private val location: Location,
    private val traveller: StationFilter,
    private val onDone: suspend () -> Unit,
) {

    suspend fun load() {
        val result = viewModel.getStationSettings().checkIn(
            checkInStation = nearestStation,
            location = location,
            selectedRideOptions = viewModel.uiState.value.selectedRideOptions ?: SelectedRideOptions(
                0,
                0,
                traveller.travelClass ?: TravelClassType.SECOND,
                traveller.getTravelCard() ?: TravelCard.NONE,
            ),
            onDone = onDone,
        )
        result.onSuccess(JourneyEventHandler(viewModel, 0))
        result.onFailure(JourneyEventHandler(viewModel, 1))
    }
}
