/*
 * Waits displayDuration, then calls callback; cancellation during the wait means callback never
 * runs.
 */
package app.checkin

import kotlinx.coroutines.delay

suspend fun delayedInvokeA(callback: () -> Unit) {
    delay(displayDuration)
    callback()
}
