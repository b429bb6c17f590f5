package app.api2

import org.koin.core.Koin

import app.di3.KoinContext

import android.Manifest
import android.content.Context
import android.location.Location
import android.os.Build
import androidx.core.content.ContextCompat
import app.checkin2.AxonCheckInManager
import app.zalrefen.ZalreFenController
import de.db.dbs.traviolib.api.v1.CheckInCheckOutApi
import de.db.dbs.traviolib.api.v1.error.ErrorCodes
import de.db.dbs.traviolib.api.v1.model.BeOut
import de.db.dbs.traviolib.api.v1.model.CheckInOptions
import de.db.dbs.traviolib.api.v1.model.Journey
import de.db.dbs.traviolib.api.v1.model.JourneyState
import retry.CoroutineHandler
import kotlinx.coroutines.flow.StateFlow
import api.errors.ErrorFactory
import messaging.MessagingApi
import pending.journey.continuePendingJourney
import pending.journey.JourneyFlow
import pending.journey.JourneyFlowImpl
import pending.journey.triggerInactivity
import app.di3.ZalbevikKoinComponent
import app.storage2.ProfileStore
import retry.fetchPageOrDefault
import kotlin.coroutines.cancellation.CancellationException
import org.koin.core.component.inject

/**
 * Every dependency is held in a lazy created with SYNCHRONIZED mode, so concurrent first access
 * from several coroutines runs each initializer only once.
 */
internal class CheckInCheckOutImpl : ZalbevikKoinComponent, CheckInCheckOutApi {

    internal val journeyServiceLazy: Lazy<AxonCheckInManager> =
        inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    internal val validatorLazy: Lazy<ZalreFenController> =
        inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val storeLazy: Lazy<Any> =
        inject<ProfileStore>()
    private val workerLazy: Lazy<Any> =
        inject<MessagingApi>()
    private val dispatcherLazy: Lazy<Any> =
        inject<CoroutineHandler>()
    private val journeyFlowLazy = inject<JourneyFlow>()
    private val errorHandlerLazy = inject<ErrorFactory>()

    /**
     * The cast is checked on each call; a bound instance of another type fails here with
     * ClassCastException, not at construction.
     */
    internal fun getStore() = storeLazy.value as ProfileStore

    /**
     * Start a new journey.
     *
     * @param currentPosition: coordinates of the current position
     * @param stationId: id of the start station
     * @param forceRestart: restart journey
     * @param options: check-in options
     *
     * @throws Exception mapped by the error handler, e.g. if the fine location permission or
     * (from API 29) the activity recognition permission is not granted, or the journey state is not idle
     */
    override suspend fun checkIn(
        currentPosition: Location,
        stationId: String,
        options: CheckInOptions,
        forceRestart: Boolean
    ) {
        // Every failure in this block is passed through the error handler, so callers only see
        // mapped exceptions (or a cancellation). This includes a denied permission and any error from resumeCheckout.
        try {
            // A result of 0 is PackageManager.PERMISSION_GRANTED; any other result counts as
            // denied.
            if (ContextCompat.checkSelfPermission(
                    KoinContext.koin.get<Context>(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != 0
            ) {
                throw ErrorCodes.LCL_NO_PERMISSION_LOCATION.exception
            }
            // ACTIVITY_RECOGNITION is a runtime permission only from API 29 on, so older devices
            // skip this check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(
                    KoinContext.koin.get<Context>(),
                    Manifest.permission.ACTIVITY_RECOGNITION
                ) != 0
            ) {
                throw ErrorCodes.LCL_NO_PERMISSION_ACTIVITY.exception
            }
            // A stored pending checkout is resumed before the state check below. With none stored,
            // this step is skipped.
            val pendingCheckout =
                getStore().pendingCheckout
            if (pendingCheckout != null) {
                (journeyFlowLazy.value as JourneyFlow)
                    .resumeCheckout(
                        pendingCheckout.correlationId,
                        pendingCheckout.checkOutCondition
                    )
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            throw (errorHandlerLazy.value as ErrorFactory)
                .mapThrowable(e)
        }
        // forceRestart does not bypass this check: any state other than IDLE is rejected before
        // the start coroutine runs.
        try {
            if (journeyState.value != JourneyState.IDLE) {
                throw ErrorCodes.LCL_CHECK_IN_OUT_WRONG_STATE.exception
            }
            (dispatcherLazy.value as CoroutineHandler).fetchPageOrDefault(
                StartZalreFenCoroutine(
                    this@CheckInCheckOutImpl,
                    currentPosition,
                    stationId,
                    forceRestart,
                    options
                )
            )
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            throw (errorHandlerLazy.value as ErrorFactory)
                .mapThrowable(e)
        }
        // The token fetch runs only after the start step returned without throwing. Its failure is
        // mapped and thrown even though that step has already completed.
        try {
            (workerLazy.value as MessagingApi)
                .fetchToken()
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            throw (errorHandlerLazy.value as ErrorFactory)
                .mapThrowable(e)
        }
    }

    /**
     * Unlike checkIn, there is no permission or state check here, and exceptions are not passed
     * through the error handler.
     */
    @Throws(Exception::class)
    override suspend fun checkOut() {
        (dispatcherLazy.value as CoroutineHandler).fetchPageOrDefault(JourneyStateCheckCoroutine(this))
    }

    /**
     * Continue the journey after a be out
     *
     * @throws Exception mapped by the error handler if the journey state is not ON_BE_OUT
     */
    @Throws(Exception::class)
    override suspend fun continueJourney() {
        // Only ON_BE_OUT is accepted; the state is read once from the current StateFlow value.
        if (journeyState.value != JourneyState.ON_BE_OUT) {
            throw (errorHandlerLazy.value as ErrorFactory)
                .mapThrowable(ErrorCodes.LCL_CONTINUE_JOURNEY_WRONG_STATE.exception)
        }
        (journeyFlowLazy.value as JourneyFlowImpl).let {
            // This uses the journey flow's own coroutine handler, not dispatcherLazy. The cast
            // needs the bound JourneyFlow to be a JourneyFlowImpl.
            it.coroutineHandler().fetchPageOrDefault { it.continuePendingJourney() }
        }
    }

    /**
     * Retrieve the current be out
     *
     * @return the current be out or null
     */
    override val beOut: BeOut?
        // Null when the store holds no be out.
        get() = getStore().getShiftableBeOut2()

    /**
     * Retrieve the current journey
     *
     * @return the current journey or null
     */
    override val journey: Journey?
        // Null when the store holds no pending journey.
        get() = getStore().getPendingJourney2()

    /**
     * Retrieve the current journey state
     *
     * @return the current journey state
     */
    override val journeyState: StateFlow<*>
        get() = getStore().getJourneyStateObservable()

    override fun getKoin() = KoinContext.koin

    /**
     * Retrieve the current session token
     *
     * @return the current session token or null
     */
    override fun getSessionToken(): String? {
        // Null when the store has no session JWTs.
        return getStore().getSessionJwts2()?.sessionJwt
    }

    /**
     * No state check and no error mapping: exceptions from syncState reach the caller unchanged.
     */
    @Throws(Exception::class)
    override suspend fun syncJourneyState() {
        (journeyFlowLazy.value as JourneyFlow).syncState()
    }

    /**
     * Trigger an inactivity of the current journey.
     *
     * @throws Exception mapped by the error handler if the journey state is not ON_JOURNEY
     */
    @Throws(Exception::class)
    override suspend fun triggerInactivity(exceptionsCount: Int) {
        // Only ON_JOURNEY is accepted. Any other state, including ON_BE_OUT, raises
        // LCL_NO_PENDING_JOURNEY. exceptionsCount is forwarded unchanged.
        if (journeyState.value == JourneyState.ON_JOURNEY) {
            (journeyFlowLazy.value as JourneyFlowImpl).let {
                it.coroutineHandler().fetchPageOrDefault { it.triggerInactivity(exceptionsCount) }
            }
        } else {
            throw (errorHandlerLazy.value as ErrorFactory).mapThrowable(ErrorCodes.LCL_NO_PENDING_JOURNEY.exception)
        }
    }
}
