/*
 * Declares suspending journey operations, with checkIn taking the current location, a station id,
 * options and whether the station was picked by hand. Read-only state sits beside them: a nullable
 * journey, a nullable beOut, a nullable session token and a star-projected StateFlow whose element
 * type callers cannot rely on.
 */
package de.db.dbs.traviolib.api.v1

import android.annotation.SuppressLint
import android.location.Location

import androidx.annotation.Keep

import de.db.dbs.traviolib.api.v1.model.BeOut
import de.db.dbs.traviolib.api.v1.model.CheckInOptions
import de.db.dbs.traviolib.api.v1.model.Journey

import kotlinx.coroutines.flow.StateFlow

@Keep
interface CheckInCheckOutApi {
	@SuppressLint("InlinedApi")
	suspend fun checkIn(currentLocation: Location, evaId: String, checkInOptions: CheckInOptions, stationManualSelected: Boolean)
	suspend fun checkOut()
	suspend fun syncJourneyState()
	suspend fun continueJourney()
	suspend fun triggerInactivity(delayInSeconds: Int)
	fun getSessionToken(): String?

	val journey: Journey?

	val journeyState: StateFlow<*>

	val beOut: BeOut?
}
