package pending.journey

import android.content.Context
import api.errors.ErrorFactory
import app.checkin2.AxonCheckInManager
import app.di3.KoinComponent
import app.storage2.ProfileStore
import auth.AuthService
import de.db.dbs.traviolib.api.v1.model.BeOut
import de.db.dbs.traviolib.internal.remote.checkinout.BeOutDto
import de.db.dbs.traviolib.internal.remote.checkinout.CheckOutCondition
import de.db.dbs.traviolib.internal.remote.journey.JourneyRepository
import de.db.dbs.traviolib.internal.remote.journey.dto.VirtualOfferRequestDto
import logging.AppLogger
import org.koin.core.component.inject
import retry.CoroutineHandler
import java.io.File
import java.math.BigDecimal
import java.util.UUID

/**
 * The library's pending-journey flow: check-out, continuation, inactivity, status sync and billing
 * PDF (the extension functions in this package), over the journey backend and the local store.
 */
class JourneyFlowImpl : JourneyFlow, KoinComponent {
    internal val authService: AuthService by inject()
    internal val journeyRepository: JourneyRepository by inject()
    internal val profileStore: ProfileStore by inject()
    internal val errorFactory: ErrorFactory by inject()
    internal val vibeConstants: AxonCheckInManager by inject()
    private val context: Context by inject()
    val coroutineHandler: CoroutineHandler by inject()
    internal val logger = AppLogger

    /** Where downloaded billing PDFs go (a "billing" folder below it). */
    internal val filesDir: File get() = context.filesDir

    fun coroutineHandler(): CoroutineHandler = coroutineHandler

    fun getDispatcher(): CoroutineHandler = coroutineHandler

    /** Stores the be-out the backend reports: the user left at its start and must check out by its end. */
    internal fun storeBeOut(beOut: BeOutDto) {
        profileStore.setShiftableBeOut(
            BeOut(beOut.endTime, beOut.stationName, beOut.startTime, beOut.price ?: BigDecimal.ZERO)
        )
    }

    /** Forgets the pending journey, its be-out and any pending check-out on this device only. */
    fun deletePendingJourneyLocal() {
        profileStore.setPendingJourney(null)
        profileStore.setShiftableBeOut(null)
        profileStore.setPendingCheckout(null)
    }

    override suspend fun resumeCheckout(correlationId: UUID, checkOutCondition: CheckOutCondition) =
        checkOutPendingJourney(correlationId, checkOutCondition, null)

    override suspend fun cleanUp(correlationId: UUID, checkOutCondition: CheckOutCondition, errorReport: String?) =
        checkOutPendingJourney(correlationId, checkOutCondition, errorReport)

    override suspend fun syncState() = syncPendingJourneyStatus()

    suspend fun syncPendingJourney() = syncPendingJourneyStatus()

    suspend fun syncPendingJourneyAndShiftableBeOut() = syncPendingJourneyStatus()

    suspend fun deleteCachesIfNeccessary() = syncPendingJourneyStatus()

    override suspend fun fetchTarifInformation(request: VirtualOfferRequestDto): Any =
        journeyRepository.getTarifInformation(authService.getValidSessionJwt(), request)
}
