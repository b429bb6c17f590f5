/*
 * Continues the current journey through the view model's lazily held check-in API and reports any
 * failure to the snackbar; success and failure both end with the checking-out flag cleared.
 */
package app.checkin4

import de.db.dbs.traviolib.api.v1.CheckInCheckOutApi
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class ContinueJourneyCoroutine(private val viewModel: CheckInViewModel) : suspend (CoroutineScope) -> Unit {
    /** The compiled form's constructor, whose trailing continuation is unused. */
    constructor(viewModel: CheckInViewModel, continuation: Continuation<*>?) : this(viewModel)

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            (viewModel.lazyCheckInApi.value as CheckInCheckOutApi)
                .continueJourney()

        } catch (e: Throwable) {
            // Returning here skips the second block, which on success only clears the flag again
            // under its own catch.
            viewModel.snackbarHostState.value = e
            viewModel.setCheckingOut(false)
            return
        }
        try {
            viewModel.setCheckingOut(false)
        } catch (e: Throwable) {
            viewModel.snackbarHostState.value = e
            viewModel.setCheckingOut(false)
        }
    }
}
