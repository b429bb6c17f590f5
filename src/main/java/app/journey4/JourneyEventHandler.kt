/*
 * Turns loader results into view-model state changes, picking the action by an integer code fixed
 * at construction. Loaders pass instances to a Result's success or failure hook, or to a flow
 * collector, and invoke casts the value to whatever that code expects. Codes 0 and 2 report
 * success through sendAction, and error codes put a JourneyUiErrorState into pendingStationFlow.
 * The other codes fold a journey, journey state, payment info, traveller or station list into
 * uiStateFlow and usually end with checkPermissions. State writes use compare-and-set retry loops,
 * so a write that races another writer is redone against the newer value.
 */
package app.journey4

import android.location.Location
import app.journey.model.CheckInStation
import app.journey.model.JourneyState2
import app.journey.model.RequestStatus
import app.journey.model.StationSelectionType
import app.journey.ui.JourneyUiErrorState
import app.journey.ui.LoadState
import app.payment3.CheckInPaymentInfo
import de.db.dbs.zalbevik.journey.domain.model.Journey
import kotlinx.coroutines.flow.update
import logging.AppLogger
import result.ResultError
import profile.StationFilter
import travel.TravelCard

internal class JourneyEventHandler(
    private val viewModel: StationViewModel,
    private val state: Int,
) : Function1<Any?, Unit> {

    /**
     * The value's type depends on the code. A value of the wrong type makes the cast throw, and
     * this happens before any state is written.
     */
    override fun invoke(value: Any?) {
        when (state) {
            0, 2 -> onSuccess()
            1, 3, 4, 5, 6, 10 -> onError(value as ResultError)
            7 -> {
                AppLogger.debug("Neue journey erkannt: " + (value as Journey?))
                // Unlike the other branches, this one sets the field on the state object the flow
                // already holds rather than publishing a copy.
                viewModel.uiStateFlow.value.journey = value
                viewModel.checkPermissions()
            }
            8 -> {
                AppLogger.debug("Neuer journey state erkannt: " + (value as JourneyState2))
                val stateFlow = viewModel.uiStateFlow
                stateFlow.value = stateFlow.value.copy(journeyState = value)
                viewModel.checkPermissions()
            }
            9, 12 -> handlePair(value as Pair<*, *>)
            11 -> {
                val paymentInfo = value as CheckInPaymentInfo?
                AppLogger.debug("New Paymentinfo: $paymentInfo")
                val stateFlow = viewModel.uiStateFlow
                // update may run the lambda more than once under contention, so it only builds a
                // copy from the state it is given.
                stateFlow.update { currentState ->
                    currentState.copy(
                        paymentInfo = paymentInfo,
                    )
                }
                viewModel.checkPermissions()
            }
            else -> {
                AppLogger.debug("New Traveller: " + (value as StationFilter))
                val stateFlow = viewModel.uiStateFlow
                // The traveller's travel card is copied into the ride options and falls back to
                // NONE when it has none. If there are no ride options, they stay null and only the
                // traveller is stored.
                stateFlow.update { currentState ->
                    currentState.copy(
                        selectedRideOptions = currentState.selectedRideOptions?.copy(
                            travelCard = value.getTravelCard() ?: TravelCard.NONE,
                        ),
                        traveller = value,
                    )
                }
                viewModel.checkPermissions()
            }
        }
    }

    private fun onSuccess() {
        // Code 0 (check-in) reports success directly. Code 2 (check-out) first clears
        // selectedRideOptions, so the next NearestStationLoader check-in builds fresh options from
        // the traveller.
        if (state == 0) {
            viewModel.sendAction(LoadState.SUCCESS)
        } else {
            val stateFlow = viewModel.uiStateFlow
            while (true) {
                val currentState = stateFlow.value
                if (stateFlow.compareAndSet(currentState, currentState.copy(selectedRideOptions = null))) {
                    break
                }
            }
            viewModel.sendAction(LoadState.SUCCESS)
        }
    }

    private fun onError(errorModel: ResultError) {
        // Only codes 1 and 3 also push the ERROR load state, and only code 4 logs. Every error
        // code ends with the same error write.
        when (state) {
            1, 3 -> {
                viewModel.sendAction(LoadState.ERROR)
                setError(errorModel)
            }
            4 -> {
                AppLogger.error("Error: $errorModel")
                setError(errorModel)
            }
            else -> setError(errorModel)
        }
    }

    private fun setError(errorModel: ResultError) {
        // The previous value is ignored and always replaced, so the loop only retries until the
        // write lands.
        val flow = viewModel.pendingStationFlow
        while (true) {
            val currentState = flow.value
            if (flow.compareAndSet(currentState, JourneyUiErrorState(errorModel))) {
                break
            }
        }
    }

    private fun handlePair(pair: Pair<*, *>) {
        // The two codes read the pair in different orders: code 9 sends (RequestStatus, stations)
        // and code 12 sends (stations, nearest station).
        if (state == 9) {
            val status = pair.component1() as RequestStatus
            val stations = pair.component2() as List<CheckInStation>
            val stateFlow = viewModel.uiStateFlow
            when (status) {
                // A finished request replaces the list, drops nearestStation and returns without a
                // permission check.
                RequestStatus.FINISHED -> {
                    while (true) {
                        val currentState = stateFlow.value
                        if (stateFlow.compareAndSet(
                                currentState,
                                currentState.copy(stations = stations, nearestStation = null),
                            )
                        ) {
                            break
                        }
                    }
                    return
                }
                RequestStatus.NOT_FINISHED -> {
                    // An empty partial result clears the list here, while a non-empty one is
                    // merged by updateStationList.
                    if (stations.isEmpty()) {
                        while (true) {
                            val currentState = stateFlow.value
                            if (stateFlow.compareAndSet(
                                    currentState,
                                    currentState.copy(stations = stations, nearestStation = null),
                                )
                            ) {
                                break
                            }
                        }
                    } else {
                        viewModel.updateStationList(stations)
                    }
                }
                RequestStatus.ERROR -> {
                    while (true) {
                        val currentState = stateFlow.value
                        if (stateFlow.compareAndSet(currentState, currentState.copy(emptyList()))) {
                            break
                        }
                    }
                }
                else -> return
            }
            // Only NOT_FINISHED and ERROR get here. FINISHED and any other status have already
            // returned.
            viewModel.checkPermissions()
            return
        }

        val stations = pair.component1() as List<CheckInStation>
        val nearestStation = pair.component2() as CheckInStation?
        AppLogger.debug("Neue Stations erkannt: $stations")
        AppLogger.debug("Neue Nearest Station erkannt: $nearestStation")
        // The list is read as nullable elements, so a null entry just fails the evaId match.
        val currentStations = viewModel.uiStateFlow.value.stations as List<CheckInStation?>
        val stateFlow = viewModel.uiStateFlow
        stations.forEach { station ->
            val existedStation = currentStations.firstOrNull { currentStation ->
                currentStation?.evaId == station.evaId
            }
            // An incoming station with the same evaId as one already shown takes over that
            // station's selection type. New stations keep their own type.
            if (existedStation != null) {
                var selectionType = existedStation.type
                val currentLocation = viewModel.getLocationState().stationRepository.stationApi.currentLocation
                // Example: a SELECTED station 450 m from the current location loses the selection
                // and comes back as JUST_SHOWING, while one 250 m away stays SELECTED. Without a
                // known location, nothing changes.
                if (currentLocation != null && selectionType == StationSelectionType.SELECTED) {
                    val location = Location("gps").apply {
                        latitude = existedStation.latitude.toDouble()
                        longitude = existedStation.longitude.toDouble()
                    }
                    // A selected station further than 300 m away is only shown, no longer selected
                    if (location.distanceTo(currentLocation) > 300.0f) {
                        while (true) {
                            val currentState = stateFlow.value
                            if (stateFlow.compareAndSet(currentState, currentState.copy(selectedStation = null))) {
                                break
                            }
                        }
                        selectionType = StationSelectionType.JUST_SHOWING
                    }
                }
                station.setType(selectionType)
            }
        }

        val uiState = stateFlow.value
        // Without a selected station the nearest one becomes the selection
        if (uiState.selectedStation == null) {
            val selectedNearestStation = stations.firstOrNull { station ->
                station.evaId == nearestStation?.evaId
            }
            // The first station still marked SELECTED is demoted before the nearest is promoted.
            // If both are the same station, it ends up SELECTED. If no evaId matches, nothing is
            // selected and nearestStation is stored as null.
            stations.firstOrNull { station ->
                station.type == StationSelectionType.SELECTED
            }?.setType(StationSelectionType.SELECTABLE)
            selectedNearestStation?.setType(StationSelectionType.SELECTED)
            AppLogger.debug("neue nearest station als SELECTED markiert: $selectedNearestStation")
            while (true) {
                val currentState = stateFlow.value
                if (stateFlow.compareAndSet(
                        currentState,
                        currentState.copy(
                            stations = stations,
                            nearestStation = selectedNearestStation,
                        ),
                    )
                ) {
                    break
                }
            }
        } else {
            // With a selection present, it is cleared and merging the list is left to
            // updateStationList.
            while (true) {
                val currentState = stateFlow.value
                if (stateFlow.compareAndSet(currentState, currentState.copy(selectedStation = null))) {
                    break
                }
            }
            viewModel.updateStationList(stations)
        }
        viewModel.checkPermissions()
    }
}
