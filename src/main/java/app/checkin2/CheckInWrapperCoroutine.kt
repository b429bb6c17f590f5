/*
 * Bridges a callback-based check-in to a suspending call. It builds a waypoint request, hands it
 * with two callbacks to a state handler run asynchronously by the SDK, and suspends until one of
 * them resumes the coroutine.
 */
package app.checkin2

import android.location.Location

import com.cyletec.vibe.VibeSdk

import kotlinx.coroutines.suspendCancellableCoroutine

import timber.log.Timber

import java.util.UUID

internal class CheckInWrapperCoroutine(
    private val service: VibeSessionManager,
    private val tag: String,
    private val location: Location,
    private val requestId: UUID
) {
    suspend fun run() {
        suspendCancellableCoroutine<Unit> { cont ->
            val continuation = ResumeWithUnit(0, cont)
            // ResumeCallback's default kind is 2, so calling it resumes the caller with its
            // argument as a failure.
            val reject = ResumeCallback<Unit>(cont)
            try {
                Timber.d("[%s] checkInWrapper()", "-unk-")
                val waypoint = VibeSessionManager.createWaypointRequest(this.tag, this.location, this.requestId)
                VibeSdk.getState()
                    .handleAsync(
                        ApplyFunctionAdapter(
                            CheckInStateHandler(
                                waypoint,
                                this.service,
                                continuation,
                                reject
                            )
                        )
                    )
            } catch (e: Throwable) {
                Timber.e(e, "[%s] checkInWrapper() - OUTER ERROR $e", "-unk-")
                // A throwable from building the request or starting the handler is passed to
                // reject, so the caller fails instead of staying suspended.
                reject(e)
            }
        }
    }
}
