/*
 * Adds one to the counter after every one-second delay, until the calling coroutine is cancelled.
 */
package app.journey2

import androidx.compose.runtime.MutableState
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay

suspend fun CounterIncrementLoop(counter: MutableState<Long>) {
    while (true) {
        delay(1.seconds)
        counter.value++
    }
}
