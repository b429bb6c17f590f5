/*
 * Moves a booking to a new station and trip time through the journey repository, using a fresh
 * session JWT. Cancellation is rethrown as is. Other failures, including a failed cast of the auth
 * service, are logged and rethrown as the mapped UPD_BOOK error.
 */
package app.journey.incident

import api.errors.ApiErrorMapper
import api.errors.CallerName
import auth.AuthManager
import de.db.dbs.traviolib.internal.remote.journey.dto.UpdateBookingDto
import de.db.dbs.traviolib.internal.remote.station.publictransportstations.dto.StationDto
import logging.AppLogger
import strings.fixedLength
import java.math.BigDecimal
import java.time.OffsetDateTime
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun UpdateBookingJob(
    dependencies: IncidentStore,
    stationCode: String,
    tripTime: OffsetDateTime,
    bookingId: String
) {
    try {
        val sessionJwt = (dependencies.authService as AuthManager).getValidSessionJwt()
        val adjustedStationCode = stationCode.fixedLength(7)
        dependencies.journeyRepository.updateBooking(sessionJwt, bookingId,
            UpdateBookingDto(
                StationDto(adjustedStationCode, BigDecimal(0.0), BigDecimal(0.0),"",), tripTime
            )
        )
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        AppLogger.error("Error update Booking: %s ", e.message)
        throw (dependencies.errorFactory as ApiErrorMapper).mapCaller(CallerName.UPD_BOOK, e)
    }
}
