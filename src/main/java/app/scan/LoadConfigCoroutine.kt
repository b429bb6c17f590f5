/*
 * Takes the service's injected constants holder as a VibeSessionManager and runs its observer
 * registration. A holder of any other non-null type makes the cast throw ClassCastException.
 */
package app.scan

import retry.CoroutineHandler
import retry.fetchPageOrDefault
import app.checkin2.VibeSessionManager

class LoadConfigCoroutine(
    private val owner: SyncService
) {
    suspend operator fun invoke() {
        val manager = owner.stationCache.value as VibeSessionManager
        // Registers the SDK observers through the manager's retrying CoroutineHandler.
        (manager.coroutineHandler.value as CoroutineHandler).fetchPageOrDefault {
            manager.registerObservers()
        }
    }
}
