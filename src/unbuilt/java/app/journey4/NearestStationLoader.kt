package app.journey4

import android.location.Location
import app.journey.model.CheckInStation
import app.ride.SelectedRideOptions
import traveller.StationFilter
import traveller.TravelCard

/**
 * This runs check-in for one station and routes the result to JourneyEventHandler codes 0 and 1.
 */
internal class NearestStationLoader(
    private val viewModel: StationViewModel,
    private val nearestStation: CheckInStation,
    private val location: Location,
    private val traveller: StationFilter,
    private val onDone: (Any?) -> Unit,
) {

    /**
     * If no ride options are selected, the fallback uses zero groups plus the traveller's licence
     * and travel card, or NONE.
     */
    suspend fun load() {
        val result = viewModel.getStationSettings().checkIn(
            checkInStation = nearestStation,
            location = location,
            selectedRideOptions = viewModel.uiState.value.selectedRideOptions ?: SelectedRideOptions(
                grpBahncard = 0,
                grpMerkmale = 0,
                sMerkmale = traveller.getSelectedFuehrerschein(),
                travelCard = traveller.getTravelCard() ?: TravelCard.NONE,
            ),
            onDone = onDone,
        )
        result.onSuccess(JourneyEventHandler(viewModel, 0))
        result.onFailure(JourneyEventHandler(viewModel, 1))
    }
}
