/*
 * Asks the view model's lazily held check-in API to sync the journey state; any failure is only
 * posted to the snackbar state, and no flag is changed.
 */
package app.checkin4

import de.db.dbs.traviolib.api.v1.CheckInCheckOutApi
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class SyncJourneyCoroutine(private val viewModel: CheckInViewModel) : suspend (CoroutineScope) -> Unit {
    /** The compiled form's constructor, whose trailing continuation is unused. */
    constructor(viewModel: CheckInViewModel, continuation: Continuation<*>?) : this(viewModel)

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            (viewModel.lazyCheckInApi.value as CheckInCheckOutApi)
                .syncJourneyState()
        } catch (e: Throwable) {
            viewModel.snackbarHostState.value = e
        }
    }
}
