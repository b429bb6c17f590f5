package app.compose.lambda

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/** Sends an event wrapping the stored value to [action], then clears the stored value. */
class StateClearCoroutine(
    @JvmField val action: MutableInteractionSource?,
    @JvmField val source: MutableState<PressInteraction.Press?>,
) {
    suspend fun invoke(scope: CoroutineScope) {
        // Without a stored value, nothing is sent and nothing is cleared.
        val stateVal = source.value ?: return
        action?.tryEmit(PressInteraction.Cancel(stateVal))
        source.value = null
    }
}
