/*
 * Runs SyncService device setup, then sets syncing true; a throw skips the flag.
 */
package app.scan

class InitDeviceCoroutine(
    private val owner: SyncService
) {
    suspend operator fun invoke() {
        owner.initDeviceAndSyncState2()
        owner.syncingState.value = true
    }
}
