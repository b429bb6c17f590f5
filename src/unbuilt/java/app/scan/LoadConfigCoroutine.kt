package app.scan

import app.ticket.TicketScreens
import app.checkin2.RegisterObserversJob
import app.checkin2.VibeSessionManager

class LoadConfigCoroutine(
    private val owner: SyncService
) {
    suspend operator fun invoke() {
        val manager = owner.stationCache.value as VibeSessionManager
        val scope =
            RegisterObserversJob(manager)
        // Passes the manager's vibeKoin value and an observer job built on that manager to
        // fetchPageOrDefault.
        TicketScreens.fetchPageOrDefault(
            manager.vibeKoin.value,
            0,
            scope
        )
    }
}
