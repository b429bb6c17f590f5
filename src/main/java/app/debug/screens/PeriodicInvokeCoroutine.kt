package app.debug.screens

import androidx.compose.runtime.MutableState
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class PeriodicInvokeCoroutine(
    val action: Function0<Unit>,
    val counter: MutableState<Long>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // Runs the action whenever the countdown is used up, then counts down once per second.
        while (true) {
            // Checks for <= 0, not == 0, because the counter keeps dropping below zero. Once it
            // reaches zero, the action runs every second until something raises it again.
            if (counter.value <= 0L) {
                action.invoke()
            }
            delay(1.toDuration(DurationUnit.SECONDS))
            // Read again after the delay, so a reset made by the action or elsewhere is the value
            // decremented.
            counter.value = counter.value + -1L
        }
    }
}
