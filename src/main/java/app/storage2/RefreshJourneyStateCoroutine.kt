/*
 * Performs one refresh as a suspending lambda: it reads the store's journey state and pushes it
 * into the subject. The scope is unused.
 */
package app.storage2

import de.db.dbs.traviolib.api.v1.model.JourneyState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.coroutines.Continuation

/** JourneyStore.refreshJourneyState's coroutine: recomputes the journey state and publishes it. */
class RefreshJourneyStateCoroutine(
    private val store: JourneyStore,
    private val subject: MutableStateFlow<JourneyState>,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A StateFlow skips values equal to its current one, so collectors hear only actual
        // changes.
        subject.emit(store.journeyState2)
    }
}
