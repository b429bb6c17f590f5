package app.flow

import app.state.StateValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/** Launches a [StateGuardSuspend] for every value received from [targetFlow]. */
class FlowCollectSuspend(
    val targetFlow: Channel<Any?>,
    val scopeParam: DeviceInfo2,
    val targetState: StateValue,
    val targetState2: StateValue,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // The loop ends only when the channel is closed.
        for (received in targetFlow) {
            // Prefer a newer value that is already waiting in the channel.
            val queued = targetFlow.tryReceive().getOrNull()
            // At most one extra value is taken per pass, so a longer burst still launches several
            // animations.
            val target = queued ?: received
            // Each target gets its own child coroutine; earlier launches are not cancelled here,
            // so animations can overlap.
            scope.launch {
                StateGuardSuspend(target, scopeParam, targetState, targetState2).invoke(this)
            }
        }
    }
}
