/*
 * Suspends the caller until the SDK login reports back through LoginCallbackAdapter, which holds
 * both continuation callbacks. Exceptions thrown synchronously by the login call go to the same
 * onError callback.
 */
package app.checkin2

import com.cyletec.vibe.VibeSdk
import logging.AppLogger
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun loginCoroutine(session: VibeSessionManager, username: String): Any? {
    return suspendCancellableCoroutine<Any?> { k ->
        val onSuccess = ResumeCallback<Any?>(k, 1)
        val onError = ResumeCallback<Any?>(k, 2)
        try {
            val label = "-unk-"
            AppLogger.logger.debug("[%s] loginWrapper()", label)
            VibeSdk.getInstance().getAuth().login(
                username, LoginCallbackAdapter(onSuccess, onError),
            )
        } catch (t: Throwable) {
            AppLogger.logger.error(t, "[%s] loginWrapper() - OUTER ERROR " + t, "-unk-")
            onError.invoke(t)
        }
    }
}
