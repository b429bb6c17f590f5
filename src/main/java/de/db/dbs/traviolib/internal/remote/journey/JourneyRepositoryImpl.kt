/*
 * Sends journey requests (check-in, check-out, continuation, status, tariff, incident, booking
 * update, billing PDF and inactivity trigger) through the journey API from an injected producer,
 * each with a caller-supplied session or device token. Check-in builds its request body from the
 * device location, the station id and the check-in options, plus client and platform metadata.
 * Check-out, continue and inactivity calls wrap a fresh random request id around their arguments.
 * Each remote call runs inside a try block whose catch logs the exception and throws the error
 * that the injected error factory maps from a call-specific CallerName. The three dependencies are
 * resolved lazily through Koin on first use.
 */
package de.db.dbs.traviolib.internal.remote.journey

import android.location.Location
import android.os.Build
import com.cyletec.vibe.VibeSdk
import de.db.dbs.traviolib.ZalbevikLib
import de.db.dbs.traviolib.api.v1.error.ZalbevikError
import de.db.dbs.traviolib.api.v1.model.CheckInOptions
import de.db.dbs.traviolib.api.v1.model.TravelCardType
import de.db.dbs.traviolib.api.v1.model.TravelClassType
import de.db.dbs.traviolib.internal.remote.checkinout.CheckInReqDto
import de.db.dbs.traviolib.internal.remote.checkinout.CheckInResDto
import de.db.dbs.traviolib.internal.remote.checkinout.CheckOutCondition
import de.db.dbs.traviolib.internal.remote.checkinout.CheckOutReqDto
import de.db.dbs.traviolib.internal.remote.checkinout.ClientOs
import de.db.dbs.traviolib.internal.remote.checkinout.PendingJourneyStatusDto
import de.db.dbs.traviolib.internal.remote.journey.dto.ContinueJourneyReqDto
import de.db.dbs.traviolib.internal.remote.journey.dto.DevelopmentInactivityRequestDto
import de.db.dbs.traviolib.internal.remote.journey.dto.UpdateBookingDto
import de.db.dbs.traviolib.internal.remote.journey.dto.UserIncidentDto
import de.db.dbs.traviolib.internal.remote.journey.dto.VirtualOfferDto
import de.db.dbs.traviolib.internal.remote.journey.dto.VirtualOfferRequestDto
import api.errors.CallerName
import api.errors.ErrorFactory
import app.di3.ZalbevikKoinComponent
import location.Toggle
import app.di4.ApiProducer
import okhttp3.ResponseBody
import retrofit2.Response
import timber.log.Timber
import org.koin.core.component.inject
import java.math.BigDecimal
import java.time.OffsetDateTime
import java.util.UUID

internal class JourneyRepositoryImpl: ZalbevikKoinComponent, JourneyRepository {
    /**
     * The producer is asked for the journey API on every call, so whatever instance it returns at
     * that moment is the one used.
     */
    private val apiProducer: ApiProducer by inject()
    private val zalbevikErrorRepository: ErrorFactory by inject()
    /**
     * Read only in mapCheckInReqDto, where its enabled state decides the disableGeoFence flag of
     * the check-in request.
     */
    private val geofenceService: Toggle by inject()

    /**
     * Reads the clock, the device build, the library app info, the SDK version and the toggle, but
     * makes no journey API call.
     */
    private fun mapCheckInReqDto(
        location: Location,
        stationId: String,
        stationManualSelected: Boolean,
        options: CheckInOptions
    ): CheckInReqDto {
        // Each invocation draws a new random id, so two check-ins with identical input still carry
        // different reqId values.
        val requestId = UUID.randomUUID()
        val clientTimestamp = OffsetDateTime.now()
        // Converting through the string keeps the short decimal the double prints as, so 52.52
        // becomes exactly 52.52; BigDecimal(52.52) would instead carry the full binary expansion.
        val devicePositionLatitude = BigDecimal(location.latitude.toString())
        val devicePositionLongitude = BigDecimal(location.longitude.toString())
        // take keeps at most the first seven characters, so "123456789" is sent as "1234567". A
        // shorter id such as "8000" is sent unchanged, and an empty id stays empty.
        val restrictToStationCode = stationId.take(7)
        // Only FIRST passes through; SECOND and any other class value are sent as SECOND.
        val travelClass = when (options.travelerClass) {
            TravelClassType.FIRST -> TravelClassType.FIRST
            else -> TravelClassType.SECOND
        }
        val travelCardType = options.travelCardType
        val additionalTravelersCount = options.additionalTravelerCount
        val childrenCount = options.childrenCount
        val bicyclesCount = options.bicyclesCount
        val stationManuallySelected = stationManualSelected
        val clientOs = ClientOs.ANDROID
        // This is the numeric API level, so level 34 is sent as "34".
        val clientOsVersion = Build.VERSION.SDK_INT.toString()
        val clientAppVersion = ZalbevikLib.getInstance().appInfo.versionName
        val clientSdkVersion = VibeSdk.getVersion()
        // This fixed literal is sent as versionZalbevikLib, while the VibeSdk version goes to
        // versionAxonSdk, so check the argument mapping below before changing either.
        val clientApiVersion = "2.31.5"
        // disableGeoFence is true exactly when the injected toggle reports disabled, and false
        // when it reports enabled.
        val deviceRunningOnEmulator = geofenceService.isEnabled().not()

        return CheckInReqDto(
            reqId = requestId,
            checkInTime = clientTimestamp,
            checkInUserLat = devicePositionLatitude,
            checkInUserLon = devicePositionLongitude,
            checkInStationId = restrictToStationCode,
            travelClass = travelClass,
            bahncard = travelCardType,
            additionalAdultCount = additionalTravelersCount,
            childrenCount = childrenCount,
            bicyclesCount = bicyclesCount,
            isStationManualSelected = stationManuallySelected,
            osClient = clientOs,
            osVersion = clientOsVersion,
            versionApp = clientAppVersion,
            versionZalbevikLib = clientApiVersion,
            versionAxonSdk = clientSdkVersion,
            disableGeoFence = deviceRunningOnEmulator
        )
    }


    /**
     * Logs the failure, then returns the mapped error for the caller to throw; callers always
     * throw the result, so every failure below reaches callers as a ZalbevikError.
     */
    private fun toZalbevikError(exception: Exception, errorCaller: String, callerName: CallerName): ZalbevikError {
        // The exception message is also passed as the argument for the %s placeholder.
        Timber.e(exception, "$errorCaller: %s ", exception.message)
        return zalbevikErrorRepository.mapCaller(callerName, exception)
    }

    override suspend fun checkIn(
        currentLocation: Location,
        stationId: String,
        stationManualSelected: Boolean,
        checkInOptions: CheckInOptions,
        sessionToken: String
    ): CheckInResDto {
        // Mapping runs outside the try block, so a failure while building the request propagates
        // as is and is not turned into a ZalbevikError.
        val checkIn = mapCheckInReqDto(
            currentLocation,
            stationId,
            stationManualSelected,
            checkInOptions
        )
        // Only the API call is inside the try block, and the returned DTO is passed through
        // unchanged.
        try {
            return apiProducer.getJourneyApi().checkIn(sessionToken, checkIn)
        } catch (exception: Exception) {
            throw toZalbevikError(exception, "Cannot create Pending Journey Remote", CallerName.JRY_CRT_PEN)
        }
    }

    /**
     * stackTrace may be null and is forwarded as is in the request body.
     */
    override suspend fun checkOut(
        correlationId: UUID,
        checkOutCondition: CheckOutCondition,
        sessionToken: String,
        stackTrace: String?
    ) {
        val requestId = UUID.randomUUID()
        val checkOut = CheckOutReqDto(
            reqId = requestId,
            correlationId = correlationId,
            checkOutCondition = checkOutCondition,
            stackTrace = stackTrace
        )

        try {
            // Any response value is discarded; success is signalled only by not throwing.
            apiProducer.getJourneyApi().checkOut(sessionToken, checkOut)
        } catch (exception: Exception) {
            throw toZalbevikError(exception, "Cannot check out from Remote.", CallerName.CHECK_OUT)
        }
    }

    override suspend fun continueJourney(sessionToken: String, correlationId: UUID) {
        val requestId = UUID.randomUUID()
        // The caller's correlationId is sent unchanged beside the newly generated reqId.
        val journeyBody = ContinueJourneyReqDto(
            reqId = requestId,
            correlationId = correlationId
        )
        try {
            apiProducer.getJourneyApi().continueJourney(sessionToken, journeyBody)
        } catch (exception: Exception) {
            // The mapped error depends on CallerName.BE_OUT_DEL, so changing that constant changes
            // which ZalbevikError callers of continueJourney receive.
            throw toZalbevikError(exception, "Cannot delete BeOut from Remote.", CallerName.BE_OUT_DEL)
        }
    }


    /**
     * Returns the raw Retrofit response, so an HTTP error status comes back as a Response rather
     * than an exception. Only exceptions thrown by the call itself are mapped here. This call
     * takes a device token rather than a session token.
     */
    override suspend fun getBillingPdf(deviceToken: String, billingCode: String): Response<ResponseBody> {
        try {
            return apiProducer.getJourneyApi().getBillingPdf(deviceToken, billingCode)
        } catch (exception: Exception) {
            throw toZalbevikError(exception, "Error cannot get billings pdf.", CallerName.GET_BIL_PDF)
        }
    }

    override suspend fun getJourneyStatus(sessionToken: String): PendingJourneyStatusDto {
        try {
            // The status DTO is returned exactly as the API delivers it.
            return apiProducer.getJourneyApi().getStatus(sessionToken)
        } catch (exception: Exception) {
            throw toZalbevikError(exception, "Cannot get Pending Journey Status Remote.", CallerName.JRN_STATUS)
        }
    }

    /**
     * The caller builds the request DTO, and it is forwarded without changes.
     */
    override suspend fun getTarifInformation(
        sessionToken: String,
        request: VirtualOfferRequestDto
    ): VirtualOfferDto {
        try {
            return apiProducer.getJourneyApi().getTarifInformation(sessionToken, request)
        } catch (exception: Exception) {
            throw toZalbevikError(exception, "Cannot get tarif information", CallerName.GET_TAR_INF)

        }
    }

    override suspend fun sendIncident(sessionToken: String, userIncidentDtoString: UserIncidentDto) {
        try {
            // The incident DTO is forwarded as the request body, and nothing is returned to the
            // caller.
            apiProducer.getJourneyApi().sendIncident(sessionToken, userIncidentDtoString)
        } catch (exception: Exception) {
            throw toZalbevikError(exception, "Error sending Journey Incident.", CallerName.SEND_INCI_JRNY)
        }
    }

    override suspend fun triggerInactivity(sessionToken: String, delayInSeconds: Int) {
        val id = UUID.randomUUID()
        // delayInSeconds is forwarded without a check, so zero or negative values reach the API as
        // given.
        val body = DevelopmentInactivityRequestDto(reqId = id, delayInSeconds = delayInSeconds)
        try {
            apiProducer.getJourneyApi().triggerInactivity(sessionToken, body)
        } catch (exception: Exception) {
            throw toZalbevikError(exception, "Cannot trigger Inactivity.", CallerName.TRG_INA)
        }
    }

    override suspend fun updateBooking(
        sessionToken: String,
        bookingCode: String,
        updateBookingDto: UpdateBookingDto
    ) {
        try {
            // bookingCode goes as its own argument beside the update body, and neither is checked
            // here before the call.
            apiProducer.getJourneyApi().updateBooking(sessionToken, bookingCode, updateBookingDto)
        } catch (exception: Exception) {
            throw toZalbevikError(exception, "Error cannot update Booking.", CallerName.UPD_BOOK)
        }
    }
}
