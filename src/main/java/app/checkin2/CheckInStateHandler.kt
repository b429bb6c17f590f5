/*
 * Reacts to an SDK state report by starting a check-in with the held request. A non-null error
 * goes straight to onError, and nothing is started. When the strategy is CONTINUOUS, the SDK is
 * resumed first and the check-in is issued from the resume completion callback. For CHECK_IN and
 * any other strategy, the check-in is issued directly. The outcome of the check-in reaches
 * onSuccess or onError through the callback adapters.
 */
package app.checkin2

import com.cyletec.model.api.VibeApiCompletableCallback
import com.cyletec.model.api.VibeState
import com.cyletec.model.api.data.MonitoringStrategy
import com.cyletec.model.domain.context.WaypointRequest
import com.cyletec.vibe.VibeSdk
import logging.AppLogger

/**
 * Implements a two-argument function type, so an instance can be passed wherever the SDK expects a
 * state-and-error handler.
 */
class CheckInStateHandler(
    private val request: WaypointRequest,
    private val session: VibeSessionManager,
    private val onSuccess: () -> Any?,
    private val onError: (Throwable) -> Any?,
) : (VibeState, Throwable?) -> Any? {

    /**
     * Always returns Unit. The debug logs run before the error check, so state is read even when
     * err is set.
     */
    override fun invoke(state: VibeState, err: Throwable?): Any? {
        val logger = AppLogger.logger
        logger.debug(
            "checkInWrapper() -> handleAsync: isActive: [%s], isRegistered: [%s], errors: " + state.getErrors(),
            state.isActive(), state.isRegistered(),
        )

        logger.debug("AXON check in -> handleAsync: monitoringStrategy: [%s]", state.getMonitoringStrategy())

        // An error takes precedence over the state, so no resume or check-in is attempted.
        if (err != null) {
            onError.invoke(err)
            return Unit
        }

        when (state.getMonitoringStrategy()) {
            MonitoringStrategy.CHECK_IN -> {
                logger.debug("handleAsync() -> MonitoringStrategy.CHECK_IN -> Do Check In")
            }

            // Returns early so the direct check-in at the end is not issued as well; here the
            // check-in happens only after resume completes.
            MonitoringStrategy.CONTINUOUS -> {
                logger.debug("handleAsync() -> MonitoringStrategy.CONTINUOUS -> Resume SDK Manually")
                val iInstance = VibeSdk.getInstance()
                // Once resumed, the SDK checks in with the same request.
                val wrapperCallback = VibeApiCompletableCallback {
                    VibeSdk.getInstance().getContext()
                        .checkIn(request, SessionCompletionCallback(onSuccess, 3), ErrorCallbackAdapter(2, onError))
                }
                // Resume failures use adapter kind 3, while check-in failures use kind 2, but both
                // end in onError.
                val actionCallback = ErrorCallbackAdapter(3, onError)
                iInstance.resume(wrapperCallback, actionCallback)
                return Unit
            }

            else -> {
                // Any other strategy is only logged and then falls through to the direct check-in
                // below.
                logger.warn("handleAsync() -> Monitoring Strategy: " + state.getMonitoringStrategy())
            }
        }

        val iInstance = VibeSdk.getInstance()
        val requestObj = request
        val consumer = SessionCompletionCallback(onSuccess, 3)
        val biConsumer = ErrorCallbackAdapter(2, onError)
        iInstance.getContext().checkIn(requestObj, consumer, biConsumer)
        return Unit
    }
}
