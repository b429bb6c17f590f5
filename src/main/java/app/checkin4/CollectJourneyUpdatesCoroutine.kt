package app.checkin4

import de.db.dbs.traviolib.api.v1.model.JourneyState
import kotlinx.coroutines.CoroutineScope

/** Keeps [CheckInViewModel.journeyState] in step with the library's journey state. */
class CollectJourneyUpdatesCoroutine(private val viewModel: CheckInViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.journeyStateFlow.collect { viewModel.journeyState = it as JourneyState }
    }
}
