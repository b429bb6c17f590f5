package app.debug

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import logging.AppLogger

/**
 * Debug action of the panel's "send by mail" button (ActionCallback 6): sends the debug info by
 * e-mail through SendDebugInfoEmail.
 */
internal class ClearSessionTask(
    private val viewModel: DebugViewModel,
) : suspend (CoroutineScope) -> Unit {
    /** The compiled form's constructor, whose trailing continuation is unused. */
    constructor(viewModel: DebugViewModel, continuation: Continuation<*>?) : this(viewModel)

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            SendDebugInfoEmail(viewModel)()
        } catch (e: Exception) {
            AppLogger.error(e, "Can not send the debug info")
        }
    }
}
