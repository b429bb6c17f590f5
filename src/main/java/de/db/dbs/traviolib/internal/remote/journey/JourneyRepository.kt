/*
 * Declares the journey operations used by the rest of the library. Unlike HistoryRepository,
 * callers pass the session token into each method. Several methods take plain values that the
 * implementation has to turn into the request objects JourneyApi expects.
 */
package de.db.dbs.traviolib.internal.remote.journey

import android.location.Location
import de.db.dbs.traviolib.api.v1.model.CheckInOptions
import de.db.dbs.traviolib.internal.remote.checkinout.CheckInResDto
import de.db.dbs.traviolib.internal.remote.checkinout.CheckOutCondition
import de.db.dbs.traviolib.internal.remote.checkinout.PendingJourneyStatusDto
import de.db.dbs.traviolib.internal.remote.journey.dto.UpdateBookingDto
import de.db.dbs.traviolib.internal.remote.journey.dto.UserIncidentDto
import de.db.dbs.traviolib.internal.remote.journey.dto.VirtualOfferDto
import de.db.dbs.traviolib.internal.remote.journey.dto.VirtualOfferRequestDto
import okhttp3.ResponseBody
import retrofit2.Response
import java.util.UUID

internal interface JourneyRepository {

    /**
     * Takes the raw Location, station id, manual selection flag and options, while
     * JourneyApi.checkIn takes a single CheckInReqDto.
     */
    suspend fun checkIn(
        currentLocation: Location,
        stationId: String,
        stationManualSelected: Boolean,
        checkInOptions: CheckInOptions,
        sessionToken: String
    ): CheckInResDto

    /**
     * stackTrace may be omitted, in which case it is null.
     */
    suspend fun checkOut(
        correlationId: UUID,
        checkOutCondition: CheckOutCondition,
        sessionToken: String,
        stackTrace: String? = null
    )

    suspend fun continueJourney(
        sessionToken: String,
        correlationId: UUID,
    )

    suspend fun getBillingPdf(deviceToken: String, billingCode: String): Response<ResponseBody>

    suspend fun getJourneyStatus(sessionToken: String): PendingJourneyStatusDto

    suspend fun getTarifInformation(sessionToken: String, request: VirtualOfferRequestDto): VirtualOfferDto

    suspend fun sendIncident(sessionToken: String, userIncidentDtoString: UserIncidentDto)

    suspend fun updateBooking(sessionToken: String, bookingCode: String, updateBookingDto: UpdateBookingDto)

    /**
     * Takes only a delay in seconds, whereas JourneyApi.triggerInactivity expects a
     * DevelopmentInactivityRequestDto body.
     */
    suspend fun triggerInactivity(sessionToken: String, delayInSeconds: Int)
}
