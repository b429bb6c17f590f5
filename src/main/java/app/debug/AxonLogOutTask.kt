package app.debug

import android.media.ToneGenerator
import logging.AppLogger
import kotlinx.coroutines.delay
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.cancellation.CancellationException

internal class AxonLogOutTask(
    private val delayMillis: Long,
    private val viewModel: DebugViewModel,
) : suspend (CoroutineScope) -> Unit {
    /** The compiled form's constructor, whose trailing continuation is unused. */
    constructor(delayMillis: Long, viewModel: DebugViewModel, continuation: Continuation<*>?) : this(delayMillis, viewModel)

    /**
     * Waits delayMillis before logging out. A tone reports success or failure, and errors but a cancellation are
     * logged and never rethrown.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            delay(delayMillis)
            viewModel.debugApi.axonLogOut()
            viewModel.toneGeneratorLazy.value.startTone(ToneGenerator.TONE_PROP_ACK)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            AppLogger
                .error(e, "Can not send Axon Log Out")
            viewModel.toneGeneratorLazy.value.startTone(ToneGenerator.TONE_PROP_NACK)
        }
    }
}
