package app.debug

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import logging.AppLogger

/** Debug action: checks the pending journey out at the backend, then re-reads the screen's values. */
internal class CheckOutJourneyTask(
    private val viewModel: DebugViewModel,
) : suspend (CoroutineScope) -> Unit {
    /** The compiled form's constructor, whose trailing continuation is unused. */
    constructor(viewModel: DebugViewModel, continuation: Continuation<*>?) : this(viewModel)

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // Without a pending journey there is nothing to check out.
            viewModel.debugApi.axonCorrelationId?.let { viewModel.debugApi.backendCheckOut(it) }
        } catch (e: Exception) {
            AppLogger.error(e, "Can not check out the journey")
        }
        viewModel.refreshDebugInfo()
    }
}
