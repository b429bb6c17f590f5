/*
 * Runs one check-in as a fixed sequence: refuse a second check-in, start the Axon SDK,
 * authenticate, register the check-in with the backend, then wait for the SDK, log in and check in
 * on Axon. Any exception inside that sequence is mapped to a ZalbevikError, unwound by rollback
 * steps chosen by its code, and rethrown as the mapped error, not the original.
 */
package app.checkin2

import android.location.Location

import de.db.dbs.traviolib.api.v1.error.ErrorCodes
import de.db.dbs.traviolib.api.v1.error.ZalbevikError
import de.db.dbs.traviolib.api.v1.model.CheckInOptions
import de.db.dbs.traviolib.internal.axon.AxonEventState
import de.db.dbs.traviolib.internal.remote.device.dto.AuthDto

import api.errors.CallerName

import timber.log.Timber

import java.util.UUID

internal class CheckInCoroutine(
    private val manager: AxonCheckInManager,
    private val location: Location,
    private val tag: String,
    private val forceCheckIn: Boolean,
    private val checkInOptions: CheckInOptions
) {
    suspend fun run() {
        // This runs before the try, so an exception from the time guard skips the error mapping,
        // every rollback and the guard reset below.
        this.manager.checkInTimeGuard()
        // Stays null until checkInBackend returns, so a failure in any earlier step passes null to
        // rollbackBackend.
        var requestId: UUID? = null
        try {
            // Timber.tag applies only to the next log call, which is why the tag is set again
            // before each message.
            Timber.tag("check-in")
            Timber.d("checkIn()")
            // This throw goes through the catch like any other failure, so being already checked
            // in is still mapped and rolled back.
            if (this.manager.axonEventState == AxonEventState.AXON_CHECKED_IN) {
                throw ErrorCodes.LCL_TRACKING_ALREADY_CHECK_IN.getException(CallerName.AXN_CHK_IN)
            }
            this.manager.initAxonSdk()
            // The token is fetched before the backend call but only used later, by loginAxon.
            val tokenCheckIn: AuthDto = this.manager.authenticate()
            requestId = this.manager.checkInBackend(this.location, this.tag, this.forceCheckIn, this.checkInOptions)
            this.manager.waitForAxonSdkInit("check-in", CallerName.AXN_CHK_IN)
            this.manager.loginAxon(tokenCheckIn)
            this.manager.checkInAxon(requestId, this.tag, this.location)
            Timber.tag("check-in")
            Timber.d("checkIn5Done()")
            // The guard is released here on success and in the catch on both failure paths.
            this.manager.actionGuard.reset()
            Timber.tag("check-in")
            Timber.d("checkIn() - successful")
        } catch (e: Exception) {
            Timber.tag("check-in")
            Timber.e(e, "checkIn() Error: $e")
            val error: ZalbevikError = this.manager.getErrorMapper().mapThrowable(e)
            // Runs first for every mapped error, whatever its code.
            this.manager.rollbackAxonCheckOut()
            // For this code only the Axon check-out rollback has run; login and backend rollbacks
            // are skipped.
            if (error.code == "LCL_TRACKING_NOT_INITIALIZED") {
                this.manager.actionGuard.reset()
                Timber.tag("check-in")
                Timber.d("checkIn() - rollback finished")
                throw error
            }
            val errorCodes = listOf(
                "LCL_AXON_ACCESS_DENIED",
                "LCL_AXON_FAILED_TO_SYNC_CONFIG",
                "LCL_AXON_BASE_URL_NOT_FOUND",
                "PENDING_JOURNEY_USER_ALREADY_ACTIVE_JOURNEY"
            )
            // Example: LCL_AXON_ACCESS_DENIED runs rollbackAxonCheckOut, rollbackLoginAxon and
            // rollbackBackend in that order; any unlisted code skips only rollbackLoginAxon.
            if (errorCodes.contains(error.code)) {
                this.manager.rollbackLoginAxon()
            }
            this.manager.rollbackBackend(requestId, error)
            Timber.tag("check-in")
            Timber.d("checkIn8RollbackFinished()")
            this.manager.actionGuard.reset()
            Timber.tag("check-in")
            Timber.d("checkIn() - rollback finished")
            throw error
        }
    }
}
