/*
 * Wraps the check-in/check-out API and exposes two state flows. One is a journey snapshot re-read
 * from the API; the other merges local in-progress states with the states the API reports. checkIn
 * and checkOut first publish CHECKING_IN or CHECKING_OUT, then call the API and resync the
 * snapshot. If an exception is thrown, they roll the local state back and return a Failure. Every
 * operation returns a Result instead of throwing.
 */
package app.data

import android.location.Location
import app.journey.model.CheckInStation
import app.journey.model.JourneyState2
import app.ride.SelectedRideOptions
import domain.ErrorHandler
import app.settings.StationSettingsState
import de.db.dbs.traviolib.api.v1.CheckInCheckOutApi
import de.db.dbs.traviolib.api.v1.model.CheckInOptions
import de.db.dbs.traviolib.api.v1.model.JourneyState
import de.db.dbs.traviolib.api.v1.model.TravelClassType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.update
import result.Failure
import result.Result
import result.Success
import operators.FlowMapping.mapWithErrors
import travel.mapping.BeOutDataMapper
import travel.mapping.JourneyMapper
import travel.mapping.TravelCardMapper
import travel.mapping.TravelClassMapper

class CheckInRepository(
    private val api: CheckInCheckOutApi,
    private val journeyMapper: JourneyMapper,
    private val errorHandler: ErrorHandler,
    private val beOutDataMapper: BeOutDataMapper,
    private val travelClassMapper: TravelClassMapper,
    private val travelCardMapper: TravelCardMapper
) : StationSettingsState {

    /**
     * Seeded from api.journey at construction and replaced only by syncJourneyState.
     */
    private val journeyState = MutableStateFlow(journeyMapper.map(api.journey))

    @JvmField val requestedStationFlow = mapWithErrors(journeyState, errorHandler) { state -> state }

    /**
     * Holds only states set in this class; because it is merged with the API flow, whichever
     * source emitted last decides the value downstream.
     */
    private val checkInState = MutableStateFlow(JourneyState2.IDLE)
    /**
     * Local transitions and API-reported states feed one flow; the library's states keep their names.
     */
    @JvmField val journeyStateFlow = mapWithErrors(merge(checkInState, api.journeyState.map {
        when (it as JourneyState) {
            JourneyState.IDLE -> JourneyState2.IDLE
            JourneyState.ON_JOURNEY -> JourneyState2.ON_JOURNEY
            JourneyState.ON_BE_OUT -> JourneyState2.ON_BE_OUT
        }
    }), errorHandler) { state -> state }

    override suspend fun checkIn(station: CheckInStation, currentLocation: Location, options: SelectedRideOptions, callback: suspend () -> Unit): Result {
        checkInState.update { JourneyState2.CHECKING_IN }
        try {
            // The callback runs after CHECKING_IN is published and before the API call; if it
            // throws, no check-in is attempted and the state returns to IDLE.
            callback.invoke()
            // The third option is left at its default value
            val checkInOptions = CheckInOptions(
                options.additionalTravellerCount,
                options.additionalChildrenTravellerCount,
                travelCardType = travelCardMapper.toApi(options.travelCard),
                travelerClass = options.travelClass
            )
            api.checkIn(currentLocation, station.evaId, checkInOptions, false)
            syncJourneyState()  // Update the current journey state
            return Success(Unit)
        } catch (e: Exception) {
            checkInState.update { JourneyState2.IDLE }
            return Failure((errorHandler as ErrorMapper).mapError(e))
        }
    }

    override suspend fun checkOut(): Result {
        checkInState.update { JourneyState2.CHECKING_OUT }
        try {
            api.checkOut()
            syncJourneyState()  // Update the current journey state
            return Success(Unit)
        } catch (e: Exception) {
            // A failed check-out treats the journey as still running, so the local state falls
            // back to ON_JOURNEY rather than IDLE.
            checkInState.update { JourneyState2.ON_JOURNEY }
            return Failure((errorHandler as ErrorMapper).mapError(e))
        }
    }

    /**
     * Unlike checkIn and checkOut, this neither changes the local state nor resyncs the journey
     * snapshot.
     */
    override suspend fun continueJourney(): Result {
        return try {
            api.continueJourney()
            Success(Unit)
        } catch (e: Exception) {
            Failure((errorHandler as ErrorMapper).mapError(e))
        }
    }

    override suspend fun syncJourneyState(): Result {
        return try {
            api.syncJourneyState()
            // The snapshot is re-read only after the sync call returns, so a failed sync leaves
            // the previous journey in place.
            journeyState.update { journeyMapper.map(api.journey) }
            Success(Unit)
        } catch (e: Exception) {
            Failure((errorHandler as ErrorMapper).mapError(e))
        }
    }
}
