package app.journey3

import androidx.compose.runtime.MutableState
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay

/** Coroutine that increments the counter once per second. */
suspend fun counterTicker(counter: MutableState<Long>) {
    // The first increment comes one second after start, not immediately.
    delay(1.seconds)
    while (true) {
        counter.value = counter.value + 1
        delay(1.seconds)
    }
}
