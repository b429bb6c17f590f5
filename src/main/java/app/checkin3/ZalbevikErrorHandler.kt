/*
 * Reacts to the throwable held in errorState when run as a suspend block. For a ZalbevikError,
 * code APP_VERSION_OUTDATED sets onRetry to true, and an UnknownHostException cause sets it to
 * false. Any other ZalbevikError launches an ErrorLogCoroutine in scope, which shows the message
 * and clears the view model's location state. Throwables of other types get no error-specific
 * handling.
 */
package app.checkin3

import androidx.compose.runtime.MutableState
import logging.AppLogger
import androidx.compose.material.SnackbarHostState
import app.checkin4.ValueHolder
import de.db.dbs.traviolib.api.v1.error.ZalbevikError
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ZalbevikErrorHandler(
    private val onRetry: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val viewModel: ValueHolder,
    private val showError: () -> Unit,
    private val errorState: MutableState<Throwable?>,
    private val repository: SnackbarHostState
) : suspend (CoroutineScope) -> Unit {

    /**
     * The payment-expired check runs on every call, including when errorState is null or not a
     * ZalbevikError.
     */
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        if (errorState.value != null && errorState.value is ZalbevikError) {
            val zalbevikError = errorState.value as ZalbevikError
            AppLogger.log("ZalbevikError " + zalbevikError.title + " erkannt")
            // The code text must match exactly. Any other spelling takes one of the other
            // branches.
            val zEquals = zalbevikError.errorCode == "APP_VERSION_OUTDATED"
            // An outdated app raises the flag, a network failure clears it, any other error is shown.
            if (zEquals) {
                if (!onRetry.value) {
                    onRetry.value = true
                }
            } else if (zalbevikError.cause is UnknownHostException) {
                if (onRetry.value) {
                    onRetry.value = false
                }
            } else {
                val errorLogCoroutine = ErrorLogCoroutine(repository, viewModel, errorState)
                // launch returns at once, so the snackbar runs concurrently and the payment check
                // below does not wait for it.
                scope.launch(block = errorLogCoroutine)
            }
        }
        if (viewModel.shouldShowPaymentExpired()) {
            showError()
        }
    }
}
