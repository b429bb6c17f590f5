/*
 * Turns the SDK's callback-based logout into a suspending call that returns Unit on completion.
 * The success continuation is given to both SDK callbacks, so LogoutErrorCallback can resume with
 * success rather than failure. Exceptions thrown synchronously by the logout call resume with
 * failure.
 */
package app.checkin2

import com.cyletec.vibe.VibeSdk
import logging.AppLogger
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun logoutCoroutine(session: VibeSessionManager) {
    // Suspends until the SDK reports logout completion or failure, or the caller is cancelled.
    suspendCancellableCoroutine<Unit> { k ->
        val onResume = ResumeWithUnit(1, k)
        val onError = ResumeWithError(1, k)
        try {
            val label = "-unk-"
            AppLogger.logger.debug("[%s] logoutWrapper()", label)
            VibeSdk.getInstance().getAuth().logout(
                SessionCompletionCallback(onResume, 0), LogoutErrorCallback(onResume, onError),
            )
        } catch (t: Throwable) {
            AppLogger.logger.error(t, "[%s] logoutWrapper() - OUTER ERROR " + t, "-unk-")
            onError.invoke(t)
        }
    }
}
