package app.debug

import de.db.dbs.traviolib.ZalbevikLib
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import logging.AppLogger

/** Debug action: resets the library's stored session and device data, then re-reads the screen's values. */
internal class ClearSessionTask(
    private val viewModel: DebugViewModel,
) : suspend (CoroutineScope) -> Unit {
    /** The compiled form's constructor, whose trailing continuation is unused. */
    constructor(viewModel: DebugViewModel, continuation: Continuation<*>?) : this(viewModel)

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            ZalbevikLib.getInstance().reset()
        } catch (e: Exception) {
            AppLogger.error(e, "Can not clear session data")
        }
        viewModel.refreshDebugInfo()
    }
}
