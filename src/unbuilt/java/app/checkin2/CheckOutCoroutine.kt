package app.checkin2

import app.ticket.AppContainer
import app.ui4.DispatchLambda
import com.cyletec.model.domain.context.WaypointRequest
import com.cyletec.vibe.VibeSdk
import logging.AppLogger
import net.WrappedAction
import java.util.UUID
import kotlin.coroutines.suspendCoroutine

suspend fun checkOutCoroutine(
    session: VibeSessionManager,
    m: Long,
    correlationId: UUID?,
) {
    // Suspends until one of the SDK callbacks or the catch below resumes the continuation.
    suspendCoroutine<Unit> { k ->
        val onResume = ResumeWithUnit(0, k)
        val onError = ResumeWithError(0, k)
        try {
            val label = "-unk-"
            AppLogger.logger.debug("[%s] checkOutWrapper()", label)
            val completionCallback = WrappedAction(onResume, 5)
            val errorCallback = DispatchLambda(29, onResume, onError)
            // With a correlation id, the id is sent as the "_correlationId" request attribute, and
            // without one, check-out is sent with no request.
            if (correlationId != null) {
                val requestBuilder = WaypointRequest.Builder()
                val diff = AppContainer.mapOf(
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
            // A failure thrown while starting check-out still resumes the caller, with that error.
            AppLogger.logger.error(t, "[%s] checkOutWrapper() - OUTER ERROR " + t, "-unk-")
            onError.invoke(t)
        }
    }
}
