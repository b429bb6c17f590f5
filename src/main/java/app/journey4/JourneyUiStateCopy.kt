package app.journey4

import app.journey.model.CheckInStation
import app.journey.model.JourneyState2
import app.journey.ui.JourneyBlockedState
import app.journey.ui.JourneyUiState
import app.journey.ui.LoadState
import app.payment3.CheckInPaymentInfo
import app.ride.SelectedRideOptions
import profile.StationFilter
import travel.TravelCard
import de.db.dbs.traviolib.api.v1.model.TravelClassType

/**
 * The Kotlin form of JourneyUiState's copy as the handlers call it: each field not named keeps its
 * value, the journey included. The manually selected station goes by selectedStation here.
 */
internal fun JourneyUiState.copy(
    stations: List<Any?> = this.stations,
    nearestStation: CheckInStation? = this.nearestStation,
    selectedStation: CheckInStation? = manualSelectedStation,
    blockedState: JourneyBlockedState? = this.blockedState,
    paymentInfo: CheckInPaymentInfo? = this.paymentInfo,
    selectedRideOptions: SelectedRideOptions? = this.selectedRideOptions,
    journeyState: JourneyState2 = this.journeyState,
    traveller: StationFilter? = this.traveller,
    animationState: LoadState = this.animationState,
): JourneyUiState = JourneyUiState(
    stations, nearestStation, selectedStation, blockedState, paymentInfo, selectedRideOptions, journeyState, traveller,
    animationState, journey,
)

/** The same for the ride options. */
internal fun SelectedRideOptions.copy(
    additionalTravellerCount: Int = this.additionalTravellerCount,
    additionalChildrenTravellerCount: Int = this.additionalChildrenTravellerCount,
    travelClass: TravelClassType = this.travelClass,
    travelCard: TravelCard = this.travelCard,
): SelectedRideOptions =
    SelectedRideOptions(additionalTravellerCount, additionalChildrenTravellerCount, travelClass, travelCard)

internal val JourneyUiState.selectedStation: CheckInStation? get() = manualSelectedStation
