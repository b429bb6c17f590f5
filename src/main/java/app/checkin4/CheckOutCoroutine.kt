/*
 * Checks out through the view model's lazily held check-in API, then shows the payment dialog;
 * either way the checking-out flag is cleared at the end.
 */
package app.checkin4

import de.db.dbs.traviolib.api.v1.CheckInCheckOutApi
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class CheckOutCoroutine(private val viewModel: CheckInViewModel) : suspend (CoroutineScope) -> Unit {
    /** The compiled form's constructor, whose trailing continuation is unused. */
    constructor(viewModel: CheckInViewModel, continuation: Continuation<*>?) : this(viewModel)

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            (viewModel.lazyCheckInApi.value as CheckInCheckOutApi)
                .checkOut()
        } catch (e: Throwable) {
            // On a failed check-out the error goes to the snackbar and the payment dialog is never
            // shown.
            viewModel.snackbarHostState.value = e
            viewModel.setCheckingOut(false)
            return
        }
        try {
            viewModel.setPaymentDialogVisible(true)
            viewModel.setCheckingOut(false)
        } catch (e: Throwable) {
            viewModel.snackbarHostState.value = e
            viewModel.setCheckingOut(false)
        }
    }
}
