/*
 * Wraps the SDK's callback-based checkOut in a suspending call. It returns once the check-out
 * completes and throws the SDK's error otherwise. A given correlation id travels in a
 * WaypointRequest attribute; without one, the overload that takes no request is used. Two specific
 * error messages, which report that no check-in is active, count as success.
 */
package app.checkin2

import com.cyletec.model.domain.context.WaypointRequest
import com.cyletec.vibe.VibeSdk
import logging.AppLogger
import java.util.UUID
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun checkOutCoroutine(
    session: VibeSessionManager,
    m: Long,
    correlationId: UUID?,
) {
    // Suspends until one of the SDK callbacks or the catch below resumes the continuation,
    // or until the calling coroutine is cancelled.
    suspendCancellableCoroutine<Unit> { k ->
        val onResume = ResumeWithUnit(0, k)
        val onError = ResumeWithError(0, k)
        try {
            val label = "-unk-"
            AppLogger.logger.debug("[%s] checkOutWrapper()", label)
            val completionCallback = onResume
            val errorCallback: (Throwable) -> Any? = { throwable ->
                if (listOf("User is not checked in", "Not currently checked-in? Unable to create checkout").contains(throwable.message)) {
                    AppLogger.logger.debug("[%s] checkOutWrapper() - already success", "-unk-")
                    onResume.invoke()
                } else {
                    AppLogger.logger.error(throwable, "[%s] checkOutWrapper() - INNER ERROR $throwable", "-unk-")
                    onError.invoke(throwable)
                }
            }
            if (correlationId != null) {
                val requestBuilder = WaypointRequest.Builder()
                // The UUID is stored as its toString form under the _correlationId key.
                val diff = mapOf(
                    Pair("_correlationId", correlationId.toString()),
                )
                val request = requestBuilder.withAttributes(diff).build()
                VibeSdk.getInstance().getContext().checkOut(
                    m, request,
                    SessionCompletionCallback(completionCallback, 1), ErrorCallbackAdapter(0, errorCallback)
                )
            } else {
                VibeSdk.getInstance().getContext().checkOut(
                    m,
                    SessionCompletionCallback(completionCallback, 2), ErrorCallbackAdapter(1, errorCallback)
                )
            }
        } catch (t: Throwable) {
            // Errors thrown synchronously while building the request or calling the SDK still
            // resume the caller with failure.
            AppLogger.logger.error(t, "[%s] checkOutWrapper() - OUTER ERROR " + t, "-unk-")
            onError.invoke(t)
        }
    }
}
