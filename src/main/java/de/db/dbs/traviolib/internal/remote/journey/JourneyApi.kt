/*
 * Declares the Retrofit endpoints for a journey in progress and the actions around it: check-in,
 * checkout, continuing a journey, polling the current journey, tariff information, push token
 * registration, incident reports, billing PDF download, booking updates and a development
 * inactivity trigger. Every call carries the session token header. Methods without a return type
 * wait for the response and drop its body. Like the typed methods, they throw an HttpException on
 * a non-2xx status. The one exception is getBillingPdf, which hands back the raw Response.
 */
package de.db.dbs.traviolib.internal.remote.journey

import de.db.dbs.traviolib.internal.remote.checkinout.CheckInReqDto
import de.db.dbs.traviolib.internal.remote.checkinout.CheckInResDto
import de.db.dbs.traviolib.internal.remote.checkinout.CheckOutReqDto
import de.db.dbs.traviolib.internal.remote.checkinout.PendingJourneyStatusDto
import de.db.dbs.traviolib.internal.remote.device.dto.TokenDto
import de.db.dbs.traviolib.internal.remote.journey.dto.ContinueJourneyReqDto
import de.db.dbs.traviolib.internal.remote.journey.dto.DevelopmentInactivityRequestDto
import de.db.dbs.traviolib.internal.remote.journey.dto.UpdateBookingDto
import de.db.dbs.traviolib.internal.remote.journey.dto.UserIncidentDto
import de.db.dbs.traviolib.internal.remote.journey.dto.VirtualOfferDto
import de.db.dbs.traviolib.internal.remote.journey.dto.VirtualOfferRequestDto
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Streaming

internal interface JourneyApi {

    @POST("mobile/v1/journeysstatus/checkin")
    suspend fun checkIn(
        @Header("X-Zalbevik-Session") sessionToken: String,
        @Body body: CheckInReqDto
    ): CheckInResDto

    @POST("mobile/v1/journeysstatus/checkout")
    suspend fun checkOut(
        @Header("X-Zalbevik-Session") sessionToken: String,
        @Body body: CheckOutReqDto
    )

    @POST("mobile/v1/journeysstatus/continue")
    suspend fun continueJourney(
        @Header("X-Zalbevik-Session") sessionToken: String,
        @Body body: ContinueJourneyReqDto
    )

    @GET("mobile/v1/journeysstatus/currentjourney")
    suspend fun getStatus(
        @Header("X-Zalbevik-Session") sessionToken: String
    ): PendingJourneyStatusDto

    @POST("mobile/v1/tarifinformation")
    suspend fun getTarifInformation(
        @Header("X-Zalbevik-Session") sessionToken: String,
        @Body request: VirtualOfferRequestDto
    ): VirtualOfferDto

    @PUT("mobile/v1/pushtoken/currentdevice")
    suspend fun setFcmToken(
        @Header("X-Zalbevik-Session") sessionToken: String,
        @Body body: TokenDto
    )

    /**
     * Uses the v2 incidents path, while every other endpoint here is under v1.
     */
    @POST("mobile/v2/incidents")
    suspend fun sendIncident(
        @Header("X-Zalbevik-Session") sessionToken: String,
        @Body body: UserIncidentDto
    )

    @Streaming
    @GET("mobile/v1/history/pdf/{billingCode}")
    suspend fun getBillingPdf(
        @Header("X-Zalbevik-Session") sessionToken: String,
        @Path("billingCode") billingCode: String
    ): Response<ResponseBody>

    /**
     * The booking code fills the path segment, and the UpdateBookingDto is sent as the request
     * body.
     */
    @POST("mobile/v1/bookings/{bookingCode}")
    suspend fun updateBooking(
        @Header("X-Zalbevik-Session") sessionToken: String,
        @Path("bookingCode") bookingCode: String,
        @Body body: UpdateBookingDto
    )

    @POST("mobile/v1/development/inactivity")
    suspend fun triggerInactivity(
        @Header("X-Zalbevik-Session") sessionToken: String,
        @Body body: DevelopmentInactivityRequestDto
    )
}
