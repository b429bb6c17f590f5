package app.scan

import retry.CoroutineHandler
import retry.fetchPageOrDefault
import app.checkin2.VibeSessionManager

class LoadConfigCoroutine(
    private val owner: SyncService
) {
    suspend operator fun invoke() {
        val manager = owner.stationCache.value as VibeSessionManager
        // Registers the SDK observers through the retrying handler held in the manager's vibeKoin.
        (manager.vibeKoin.value as CoroutineHandler).fetchPageOrDefault {
            manager.registerObservers()
        }
    }
}
