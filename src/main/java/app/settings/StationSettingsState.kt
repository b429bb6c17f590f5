/*
 * Declares the station screen's data actions. Each one suspends and returns a Result for the
 * caller to inspect.
 */
package app.settings

import android.location.Location
import app.journey.model.CheckInStation
import app.ride.SelectedRideOptions
import result.Result

/** The check-in and check-out actions of the station screen (app.data.CheckInRepository). */
interface StationSettingsState {
    /**
     * onDone is itself suspending, so it can run further suspending work.
     */
    suspend fun checkIn(checkInStation: CheckInStation, location: Location, selectedRideOptions: SelectedRideOptions, onDone: suspend () -> Unit): Result
    suspend fun checkOut(): Result
    suspend fun continueJourney(): Result
    suspend fun syncJourneyState(): Result
}
