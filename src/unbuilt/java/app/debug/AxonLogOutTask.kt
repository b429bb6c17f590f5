package app.debug

import android.media.ToneGenerator
import logging.AppLogger
import kotlinx.coroutines.delay

internal class AxonLogOutTask(
    private val delayMillis: Long,
    private val viewModel: DebugViewModel,
) {
    /**
     * Waits delayMillis before logging out. A tone reports success or failure, and errors are
     * logged and never rethrown.
     */
    suspend operator fun invoke() {
        try {
            delay(delayMillis)
            viewModel.debugApi.axonLogOut()
            viewModel.preferencesLazy.value.startTone(ToneGenerator.TONE_PROP_ACK)
        } catch (e: Exception) {
            AppLogger
                .error(e, "Can not send Axon Log Out")
            viewModel.preferencesLazy.value.startTone(ToneGenerator.TONE_PROP_NACK)
        }
    }
}
