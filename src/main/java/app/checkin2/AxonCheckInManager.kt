/*
 * Drives check-in and check-out against both a backend journey service and the Axon tracking SDK,
 * keeping a persisted AxonEventState that records how far the SDK side has got (AXON_INIT,
 * AXON_LOGGED_IN, AXON_CHECKED_IN). Check-in runs as ordered steps: a time guard, authentication,
 * a backend check-in that stores a pending Journey and yields its correlation ID, an Axon login
 * done only from AXON_INIT, and an Axon check-in confirmed by polling. The rollback methods undo
 * these pieces and reset the state. Check-out takes the same actionGuard, waits for SDK
 * initialization, checks out at Axon when checked in and then cleans up the pending journey on the
 * backend. Dependencies are resolved lazily from Koin, and most failures are converted through
 * ErrorFactory with a CallerName naming the step.
 */
package app.checkin2

import android.location.Location
import com.cyletec.vibe.VibeSdk
import de.db.dbs.traviolib.ZalbevikLib
import de.db.dbs.traviolib.api.v1.error.ErrorCodes
import de.db.dbs.traviolib.api.v1.error.ErrorCodesException
import de.db.dbs.traviolib.api.v1.error.ZalbevikError
import de.db.dbs.traviolib.api.v1.model.CheckInOptions
import de.db.dbs.traviolib.api.v1.model.Journey
import de.db.dbs.traviolib.internal.axon.AxonEventState
import de.db.dbs.traviolib.internal.remote.checkinout.CheckOutCondition
import de.db.dbs.traviolib.internal.remote.device.dto.AuthDto
import de.db.dbs.traviolib.internal.remote.journey.JourneyRepository
import java.io.PrintWriter
import java.io.StringWriter
import java.time.OffsetDateTime
import java.time.temporal.ChronoUnit
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.di3.KoinComponent
import app.storage2.ProfileStore
import api.errors.CallerName
import api.errors.ErrorFactory
import auth.AuthService
import guard.ActionGuard
import logging.AppLogger as logger
import pending.journey.JourneyFlow
import retry.CoroutineHandler
import retry.RetryExecutor
import app.checkin2.VibeConstants.TIMEOUT_MILLIS

/**
 * One instance carries the in-memory axonEventState and the actionGuard shared by check-in and
 * check-out, so on the same instance both flows block each other while the guard is active.
 */
class AxonCheckInManager : VibeConstantsHolder, KoinComponent {
    /**
     * Each dependency below is resolved from Koin on first access, once, under a lock; only
     * sharedPreferences is fetched at construction, because init reads it.
     */
    private val authApi: Lazy<AuthService> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get<AuthService>() }
    val backendJourneyApi: Lazy<JourneyFlow> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get<JourneyFlow>() }
    private val sharedPreferences: Lazy<ProfileStore> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get<ProfileStore>() }
    private val axonRepository: Lazy<VibeSessionManager> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get<VibeSessionManager>() }
    private val errorMapper: Lazy<ErrorFactory> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get<ErrorFactory>() }
    val ioDispatcher: Lazy<CoroutineHandler> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get<CoroutineHandler>() }
    /**
     * Resolves the same ProfileStore type as sharedPreferences; in this class it serves the
     * pendingJourney, while sharedPreferences holds the event state and the stored VID.
     */
    val journeyStore: Lazy<ProfileStore> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get<ProfileStore>() }
    private val journeyRepository: Lazy<JourneyRepository> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get<JourneyRepository>() }
    /**
     * Accepts one or more four-character groups, the last optionally ending in "=" or "=="
     * padding; for example "abcd" and "abcdab==" match, while "abc" and the empty string do not.
     */
    private val base64Pattern =
        "^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{4}|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)\$".toRegex()
    /**
     * Constructed with seconds as its time unit; isActive, activate and reset are the only calls
     * this class makes on it.
     */
    val actionGuard = ActionGuard(TimeUnit.SECONDS)
    /**
     * The setter is private; callers change the state through setAxonEventState, which also
     * persists it, or reload it with refreshAxonState.
     */
    var axonEventState: AxonEventState
        private set

    init {
        logger.d("new()")
        // Restores the state persisted by an earlier instance, so a login or check-in recorded
        // there is not repeated.
        axonEventState = sharedPreferences.value.axonEventState
    }

    /**
     * 0. Check-in time guard
     */
    fun checkInTimeGuard() {
        logger.setTag("check-in")
        logger.d("checkIn0CheckTimeGuard()")
        // While the guard is active this throws LCL_CHK_IN_TIME_BLK and leaves the guard
        // untouched; otherwise it activates it, and this same guard is what checkOutWithGuard
        // tests.
        if (actionGuard.isActive()) {
            logger.setTag("check-in")
            logger.warn("Guard still active")
            throw ErrorCodes.LCL_CHK_IN_TIME_BLK.getException(CallerName.AXN_CHK_IN)
        }
        logger.setTag("check-in")
        logger.d("activateGuard()")
        actionGuard.activate()
    }

    /**
     * 1. auth
     */
    suspend fun authenticate(): AuthDto {
        logger.setTag("check-in")
        logger.d("checkIn1Auth()")

        val authDto = try {
            logger.setTag("check-in")
            logger.d("refreshJwTs()")

            val dto = authApi.value.getAuth()

            logger.setTag("check-in")
            logger.d("Refreshed JWTs")
            dto
        } catch (error: Throwable) {
            // Any failure from getAuth is converted by mapThrowable before being rethrown, so
            // callers only see the mapped error.
            val mappedError = getErrorMapper().mapThrowable(error)

            logger.setTag("check-in")
            logger.error("Error while refresh journey token. $mappedError")
            throw mappedError
        }
        // The blocked check sits outside the try, so its LCL_BLK_TRV exception reaches the caller
        // as it is instead of being mapped again.
        if (authDto.blocked) {
            val error = ErrorCodes.LCL_BLK_TRV.getException(CallerName.AXN_LOG_IN)
            logger.setTag("check-in")
            logger.error("Error Usr is blocked. $error")
            throw error
        }
        return authDto
    }

    /**
     * 2. backend -> Pending Journey (save in local storage)
     */
    suspend fun checkInBackend(
        location: Location,
        stationCode: String,
        departureLocal: Boolean,
        options: CheckInOptions,
    ): UUID {
        logger.setTag("check-in")
        logger.d("checkIn2Backend()")
        try {
            // Backend Call
            val validAccessToken = authApi.value.getValidSessionJwt()

            val checkInRes = journeyRepository.value.checkIn(
                location,
                stationCode,
                departureLocal,
                options,
                validAccessToken
            )
            val entitlement = checkInRes.entitlement
            // Runs inside the try, so an invalid entitlement is mapped again with AXN_CHK_IN, and
            // no pending journey is stored for it.
            validateEntitlement(entitlement)
            val correlationId = checkInRes.correlationId
            val creationDate = checkInRes.verifiedCheckInTime

            // After successful check-in on backend side -> create "Pending Journey" in local storage
            journeyStore.value.pendingJourney =
                Journey(
                    correlationId = correlationId,
                    verifiedCheckInTime = creationDate,
                    checkInEvaId = stationCode,
                    checkInStationName = checkInRes.checkInStationName,
                    travelClass = options.travelerClass,
                    travelCard = options.travelCardType,
                    additionalAdultTravelers = options.additionalTravelerCount,
                    childrenCount = options.childrenCount,
                    bicyclesCount = options.bicyclesCount,
                    entitlement = entitlement,
                    enableManualCheckout = checkInRes.enableManualCheckout,
                    berechtigungsnummer = checkInRes.berechtigungsnummer,
                    kvpOrgId = checkInRes.kvpOrgId,
                    startDateTime = checkInRes.startDateTime,
                    endDateTime = checkInRes.endDateTime,
                )
            logger.d("Created Pending Journey in zalbevikLibSharedPreferences.journey - Correlation ID: $correlationId")
            // The returned ID is what checkInAxon passes to the SDK and what rollbackBackend needs
            // for cleanup.
            return correlationId
        } catch (error: Throwable) {
            // Every failure in this step, including those from the repository or the store, is
            // mapped with AXN_CHK_IN.
            val mappedError = getErrorMapper().mapCaller(CallerName.AXN_CHK_IN, error)
            logger.setTag("check-in")
            logger.error("Cannot create pending journey. $mappedError --- ${mappedError.errorCode}")
            throw mappedError
        }
    }

    /**
     * 3. Axon login
     */
    suspend fun loginAxon(authDto: AuthDto) {
        logger.setTag("check-in")
        logger.d("checkIn3LoginAxon()")
        try {
            // Only AXON_INIT needs a login; AXON_LOGGED_IN or AXON_CHECKED_IN return early, so an
            // existing session is reused.
            if (!((axonEventState == AxonEventState.AXON_INIT))) {
                logger.setTag("check-in")
                logger.d("Login Axon - nothing to do")
                return
            }
            // The journey JWT from the auth step is the credential used for the SDK login.
            val refreshJwt = authDto.journeyJwt
            val vid = axonRepository.value.login(refreshJwt) as String

            logger.setTag("check-in")
            logger.d("Login to VibeSdk with Vid: $vid")

            // The VID is stored under the key "AXON_VID", and the state advances only when both
            // the login and this write returned without throwing.
            sharedPreferences.value.preferences.edit().putString("AXON_VID", vid).apply()
            setAxonEventState(AxonEventState.AXON_LOGGED_IN)
        } catch (error: Throwable) {
            logger.setTag("check-in")
            logger.error(error, "Error while login to Axon Vibes SDK: $error")
            throw getErrorMapper().mapCaller(CallerName.AXN_LOG_IN, error)
        }
    }

    /**
     * 4. Check in Axon
     */
    suspend fun checkInAxon(correlationId: UUID?, stationCode: String, location: Location) {
        logger.setTag("check-in")
        logger.d("checkIn4Axon()")
        try {
            logger.setTag("check-in")
            // isUserCheckedIn is read here only for the log line; nothing below depends on this
            // reading.
            logger.d("isUserCheckedIn = " + axonRepository.value.isUserCheckedIn() + " axonEventState = " + axonEventState)
            axonRepository.value.checkIn(
                stationCode,
                location,
                correlationId,
            )
            // The SDK check-in call alone is not taken as success: the state becomes
            // AXON_CHECKED_IN only once polling sees isUserCheckedIn, and a timeout throws
            // LCL_CHK_IN_TIMEOUT into the catch below.
            waitForCheckInState()
            setAxonEventState(AxonEventState.AXON_CHECKED_IN)
            logger.setTag("check-in")
            logger.d("Check-In at Axon, axonEventState = $axonEventState")
        } catch (error: Throwable) {
            // Messages are matched by exact text; three known SDK messages get dedicated codes,
            // while any other text, a null message or the polling timeout falls through to the
            // generic mapper.
            when (error.message) {
                "HTTP 401 not registered" -> {
                    logger.setTag("check-in")
                    logger.error(
                        error,
                        "Axon Access denied - HTTP Error: 401 Error: $error"
                    )
                    throw ErrorCodes.LCL_AXON_ACCESS_DENIED.getException(
                        CallerName.AXN_CHK_IN,
                        error
                    )
                }

                "HTTP 503 base url unknown" -> {
                    logger.setTag("check-in")
                    logger.error(error, "Base URL not found (HTTP 503): $error")
                    throw ErrorCodes.LCL_AXON_BASE_URL_NOT_FOUND.getException(
                        CallerName.AXN_CHK_IN,
                        error
                    )
                }

                "HTTP 500 Failure to sync device config" -> {
                    logger.setTag("check-in")
                    logger.error(error, "Axon failed to sync config (HTTP 500): $error")
                    throw ErrorCodes.LCL_AXON_FAILED_TO_SYNC_CONFIG.getException(
                        CallerName.AXN_CHK_IN,
                        error
                    )
                }

                else -> {
                    logger.setTag("check-in")
                    logger.error(error, "Error while check in. $error")
                    throw getErrorMapper().mapCaller(CallerName.AXN_CHK_IN, error)
                }
            }
        }
    }

    /**
     * 5. Axon Rollback Check-Out
     */
    suspend fun rollbackAxonCheckOut() {
        logger.setTag("check-in")
        logger.error("checkIn5RollbackAxonCheckOut()")
        try {
            // The correlation ID comes from the stored pending journey and is null when none was
            // saved; it is passed to checkOut as it is.
            val currentJourney = journeyStore.value.pendingJourney
            val correlationId = currentJourney?.correlationId
            axonRepository.value.checkOut(correlationId)
            logger.setTag("check-in")
            logger.d("Check-Out at Axon.")
        } catch (checkOutBackend: Throwable) {
            logger.setTag("check-in")
            logger.error(checkOutBackend, "Check-Out Backend Error $checkOutBackend")
        }
        // Runs whether or not the SDK check-out succeeded, moving the local state back to
        // AXON_LOGGED_IN.
        setAxonEventState(AxonEventState.AXON_LOGGED_IN)
    }

    /**
     * 6. Rollback Log In Axon
     */
    suspend fun rollbackLoginAxon() {
        try {
            logger.setTag("check-in")
            logger.error("checkIn6RollbackLoginAxon()")
            axonRepository.value.logout()
            logger.setTag("check-in")
            logger.d("Logout at Axon.")
        } catch (checkOutAxon: Throwable) {
            logger.setTag("check-in")
            logger.error(checkOutAxon, "Check-Out Axon Error $checkOutAxon")
        }
        // Resetting to AXON_INIT even after a failed logout makes the next loginAxon perform a
        // full login.
        setAxonEventState(AxonEventState.AXON_INIT)
    }

    /**
     * 7. Rollback Check-In Backend
     */
    suspend fun rollbackBackend(correlationId: UUID?, error: ZalbevikError) {
        // A null ID means no pending journey was created, so there is nothing to clean up on the
        // backend.
        if (correlationId == null) {
            logger.setTag("check-in")
            logger.d("Rollback pending Journey not needed")
        } else {
            try {
                logger.setTag("check-in")
                logger.error("checkIn7RollbackBackend()")
                // The report is null if formatting failed; cleanUp receives it with CLEAN_UP as
                // the condition.
                val errorReport: String? = formatErrorReport(error)
                backendJourneyApi.value.cleanUp(correlationId, CheckOutCondition.CLEAN_UP, errorReport)
                logger.setTag("check-in")
                logger.d("Rollback pending Journey on Backend and Local finished.")
            } catch (checkOutBackend: Throwable) {
                logger.setTag("check-in")
                // Cleanup errors are only logged, so the caller still sees the error that started
                // the rollback.
                logger.error("Rollback on Backend and Local Error, just ignore for user: $checkOutBackend")
            }
        }
    }

    suspend fun initAxonSdk() {
        // Requires the CoroutineHandler bound in Koin to be a RetryExecutor, otherwise the cast
        // throws ClassCastException; SDK init then runs on that executor's dispatcher, and this
        // call suspends until it returns.
        withContext((ioDispatcher.value as RetryExecutor).dispatcher) {
            axonRepository.value.init()
        }
    }

    /**
     * Resolves the session manager on first call and then returns that same lazy value.
     */
    fun getAxonRepository(): VibeSessionManager = axonRepository.value

    fun getErrorMapper(): ErrorFactory = errorMapper.value

    fun formatErrorReport(
        customException: ZalbevikError,
    ): String? {
        return try {
            // Prefers the cause's stack trace and falls back to the error itself when cause is
            // null.
            val errorToPrint = customException.cause ?: customException
            val sw = StringWriter()
            val pw = PrintWriter(sw)
            errorToPrint.printStackTrace(pw)
            pw.flush()
            val stackTrace = sw.toString()
            // trimIndent drops the common indentation and the leading blank line; the app and SDK
            // versions are read from the library singleton and VibeSdk at call time.
            val builder = """

                App Version: ${ZalbevikLib.getInstance().appInfo.versionName}
                Zalbevik Lib Version: 2.31.5
                Axon SDK Version: ${VibeSdk.getVersion()}
                ZalbevikError Message: $customException
                Cause Message: $errorToPrint
                Cause Stacktrace: $stackTrace
            """.trimIndent()

            // Caps the report at 5000 characters: a 7200-character report keeps its first 5000,
            // while a 1200-character one is returned whole.
            builder.substring(0, builder.length.coerceAtMost(5000))
        } catch (ex: Exception) {
            logger.error(ex, "formatError $ex")
            return null
        }
    }

    /**
     * Writes the in-memory field and the persisted copy together, so a new instance's init sees
     * the same state.
     */
    fun setAxonEventState(value: AxonEventState) {
        axonEventState = value
        sharedPreferences.value.axonEventState = value
    }

    private fun validateEntitlement(entitlement: String?) {
        // Rejects null, any string failing base64Pattern, or any string shorter than four
        // characters; for example "abc" fails both the pattern and the length test.
        if (
            entitlement == null ||
            !entitlement.matches(base64Pattern) ||
            entitlement.length < 4
        ) {
            logger.error("Entitlement not correct.")
            val exception = AssertionError("Entitlement not correct.")
            // The AssertionError only carries the message; what is thrown is whatever ErrorFactory
            // maps it to for JRY_ENT_ERR.
            throw errorMapper.value.mapCaller(CallerName.JRY_ENT_ERR, exception)
        }
    }

    /** Check-In: runs steps 0 to 4, with the rollbacks 5 to 7 on failure. */
    suspend fun checkIn(location: Location, stationCode: String, departureLocal: Boolean, options: CheckInOptions) {
        // Builds a new CheckInCoroutine on each call, handing it this manager and the request
        // data.
        CheckInCoroutine(this, location, stationCode, departureLocal, options).run()
    }

    /** Check-Out */

    suspend fun checkOut(checkOutCondition: CheckOutCondition) {
        logger.setTag("check-out")
        logger.d("checkOut()")
        // Records whether this call took the guard, so the catch releases it only then and does
        // not clear a guard held by another action that made checkOutWithGuard throw.
        var guardHeld = false
        try {
            checkOutWithGuard()
            guardHeld = true
            waitForAxonSdkInit("check-out", CallerName.AXN_CHK_OUT)
            checkOutAxon(checkOutCondition)
            stopPendingJourney(checkOutCondition)
            // The guard is also released at once on success, so a following action is not blocked
            // by this check-out.
            actionGuard.reset()
        } catch (error: Exception) {
            logger.setTag("check-out")
            logger.error(error, "checkOut() Error: $error")
            if (guardHeld) {
                actionGuard.reset()
            }
            // Every failure, including errors the steps have already mapped, goes through
            // mapCaller with AXN_CHK_OUT before being rethrown.
            val mappedError = getErrorMapper().mapCaller(CallerName.AXN_CHK_OUT, error)
            throw mappedError
        }
        logger.setTag("check-out")
        logger.d("checkOut() - successful")
    }

    fun refreshAxonState() {
        // Overwrites the in-memory value with the persisted one and writes nothing back.
        axonEventState = sharedPreferences.value.axonEventState
    }

    @Throws(ErrorCodesException::class)
    fun checkOutWithGuard() {
        logger.setTag("check-out")
        logger.d("checkOut0()")
        // Same guard instance as checkInTimeGuard, so an active check-in guard also blocks
        // check-out, reported as LCL_CHK_OUT_TIME_BLK.
        if (actionGuard.isActive()) {
            logger.setTag("check-out")
            logger.warn("Guard still active")
            throw ErrorCodes.LCL_CHK_OUT_TIME_BLK.getException(CallerName.AXN_CHK_OUT)
        }
        logger.setTag("check-out")
        logger.d("activateGuard()")
        actionGuard.activate()
        logger.setTag("check-out")
        logger.d("checkOut()")
    }

    /**
     * 1. CheckOut -> Axon
     **/
    suspend fun checkOutAxon(checkOutCondition: CheckOutCondition) {
        logger.setTag("check-out")
        logger.d("checkOut1CheckOutAxon()")
        try {
            logger.setTag("check-out")
            logger.d("sharedPreferencesManager.getAxonEventState() = ${axonEventState} isUserCheckedIn = ${axonRepository.value.isUserCheckedIn()}")
            // The SDK is asked to check out only when the local state is AXON_CHECKED_IN;
            // otherwise the step logs and returns without changing the state.
            if ((axonEventState == AxonEventState.AXON_CHECKED_IN)) {

                val checkOutBackendResult = journeyStore.value
                val correlationId = checkOutBackendResult.pendingJourney?.correlationId
                // MANUAL_CHECKOUT calls checkOutAt with 0, while BE_OUT and CLEAN_UP call
                // checkOut; any other condition calls nothing but still reaches the wait below.
                when (checkOutCondition) {
                    CheckOutCondition.MANUAL_CHECKOUT -> axonRepository.value.checkOutAt(0, correlationId)
                    CheckOutCondition.BE_OUT -> axonRepository.value.checkOut(correlationId)
                    CheckOutCondition.CLEAN_UP -> axonRepository.value.checkOut(correlationId)
                    else -> {}
                }

                // Waits until the SDK reports the user as not checked in, or throws
                // LCL_CHK_OUT_TIMEOUT, before the state drops to AXON_LOGGED_IN.
                waitForCheckOutState()
                setAxonEventState(AxonEventState.AXON_LOGGED_IN)
                logger.setTag("check-out")
                logger.d("Check-Out at Axon, axonEventState = $axonEventState")
            } else {
                logger.setTag("check-out")
                logger.error("Check-Out nothing to do")
            }
        } catch (error: Throwable) {
            logger.setTag("check-out")
            logger.error(error, "Error Check Out $error")
            throw getErrorMapper().mapCaller(CallerName.AXN_CHK_OUT, error)
        }
    }

    /**
     * 2. CheckOut Backend
     **/
    suspend fun stopPendingJourney(checkOutCondition: CheckOutCondition) {
        logger.setTag("check-out")
        logger.d("checkOut2OutBackend()")
        try {
            val checkOutBackendResult = journeyStore.value
            val correlationId = checkOutBackendResult.pendingJourney?.correlationId

            // With no pending journey there is no correlation ID and the backend call is skipped,
            // so check-out still succeeds.
            if (correlationId != null) {
                backendJourneyApi.value.cleanUp(correlationId, checkOutCondition, errorReport = null)
                logger.setTag("check-out")
                logger.d("Stop pending journey remote and local.")
            } else {
                logger.setTag("check-out")
                logger.error("Check-Out Backend nothing to do")
            }
        } catch (error: Throwable) {
            logger.setTag("check-out")
            logger.error("Cannot stop pending journey remote and local.")
            logger.setTag("check-out")
            logger.d("Rollback  on Backend and Local Error, just ignore for user: $error")
            // Unlike rollbackBackend, this step rethrows a failed cleanup mapped with
            // JRY_DEL_PEN_LOC_REM, which makes checkOut fail.
            throw getErrorMapper().mapCaller(CallerName.JRY_DEL_PEN_LOC_REM, error)
        }
    }

    // Polls every 100 ms until the Axon SDK reports to be initialized or the timeout is reached
    suspend fun waitForAxonSdkInit(tag: String, callerName: CallerName) {
        // The deadline is fixed once; each pass sleeps 100 ms, polls and then compares the clock,
        // so a 1000 ms timeout gives roughly ten polls.
        val endTime = OffsetDateTime.now().plus(TIMEOUT_MILLIS, ChronoUnit.MILLIS)
        var delayCounter = 0
        // This check before the first delay can only fire when TIMEOUT_MILLIS is zero or negative.
        if (!(OffsetDateTime.now() < endTime)) {
            throw ErrorCodes.LCL_TRACKING_NOT_INITIALIZED.getException(callerName)
        }
        // The first poll comes only after 100 ms, so even an SDK that is already initialized costs
        // one delay.
        delay(100L)
        while (true) {
            if (axonRepository.value.isAxonInitialized()) {
                logger.setTag(tag)
                logger.d("waitForAxonSdkInit - isAxonInitialized = true - delay loop $delayCounter")
                return
            }
            // Logs on passes 0, 10, 20 and so on, which is about once per second at 100 ms per
            // pass.
            if (delayCounter % 10 == 0) {
                logger.setTag(tag)
                logger.d("waitForAxonSdkInit - waiting for axon state to change - delay loop $delayCounter")
            }
            // The clock is compared only after a failed poll, so a poll always runs before
            // LCL_TRACKING_NOT_INITIALIZED is thrown.
            delayCounter++
            if (!(OffsetDateTime.now() < endTime)) {
                throw ErrorCodes.LCL_TRACKING_NOT_INITIALIZED.getException(callerName)
            }
            delay(100L)
        }
    }

    /**
     * Uses the same polling scheme as waitForAxonSdkInit, but waits for isUserCheckedIn to become
     * true and fails with LCL_CHK_IN_TIMEOUT.
     */
    suspend fun waitForCheckInState() {
        val endTime = OffsetDateTime.now().plus(TIMEOUT_MILLIS, ChronoUnit.MILLIS)
        var delayCounter = 0
        if (!(OffsetDateTime.now() < endTime)) {
            throw ErrorCodes.LCL_CHK_IN_TIMEOUT.getException(CallerName.AXN_CHK_IN)
        }
        delay(100L)
        while (true) {
            if (axonRepository.value.isUserCheckedIn()) {
                logger.setTag("check-in")
                logger.d("waitForCheckInState - isUserCheckedIn = true - delay loop $delayCounter")
                return
            }
            if (delayCounter % 10 == 0) {
                logger.setTag("check-in")
                logger.d("waitForCheckInState - waiting for axon state to change - delay loop $delayCounter")
            }
            delayCounter++
            if (!(OffsetDateTime.now() < endTime)) {
                throw ErrorCodes.LCL_CHK_IN_TIMEOUT.getException(CallerName.AXN_CHK_IN)
            }
            delay(100L)
        }
    }

    /**
     * Mirrors waitForCheckInState: it returns once isUserCheckedIn turns false and otherwise
     * throws LCL_CHK_OUT_TIMEOUT at the deadline.
     */
    suspend fun waitForCheckOutState() {
        val endTime = OffsetDateTime.now().plus(TIMEOUT_MILLIS, ChronoUnit.MILLIS)
        var delayCounter = 0
        if (!(OffsetDateTime.now() < endTime)) {
            throw ErrorCodes.LCL_CHK_OUT_TIMEOUT.getException(CallerName.AXN_CHK_IN)
        }
        delay(100L)
        while (true) {
            // A single false reading ends the wait; no second confirmation is taken.
            if (!axonRepository.value.isUserCheckedIn()) {
                logger.setTag("check-in")
                logger.d("waitForCheckOutState - isUserCheckedIn = false - delay loop $delayCounter")
                return
            }
            if (delayCounter % 10 == 0) {
                logger.setTag("check-in")
                logger.d("waitForCheckOutState - waiting for axon state to change - delay loop $delayCounter")
            }
            delayCounter++
            if (!(OffsetDateTime.now() < endTime)) {
                throw ErrorCodes.LCL_CHK_OUT_TIMEOUT.getException(CallerName.AXN_CHK_IN)
            }
            delay(100L)
        }
    }

}
