package app.journey3

import androidx.compose.runtime.MutableState
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay

/** Increments [counter] once per second, starting after one second. */
suspend fun counterIncrementer(counter: MutableState<Long>) {
    delay(1.seconds)
    // This runs until the coroutine is cancelled. Each delay is a cancellation point.
    while (true) {
        counter.value = counter.value + 1
        delay(1.seconds)
    }
}
