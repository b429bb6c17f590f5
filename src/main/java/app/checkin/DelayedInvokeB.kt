/*
 * Pauses the calling coroutine for displayDuration, then invokes callback once in that coroutine.
 */
package app.checkin

import kotlinx.coroutines.delay

suspend fun delayedInvokeB(callback: () -> Unit) {
    delay(displayDuration)
    callback()
}
