/*
 * Waits 300 ms, then refreshes the target, which must be a RefreshClient.
 */
package app.ticket2

import app.remote.RefreshClient
import app.remote.RefreshTarget
import kotlinx.coroutines.delay

suspend fun delayedRefresh(client: RefreshTarget) {
    delay(300L)
    (client as RefreshClient).refresh(null)
}
