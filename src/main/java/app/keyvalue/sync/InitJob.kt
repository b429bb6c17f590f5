/*
 * Runs a maintenance-mode refresh through the owning KeyValueSyncManager.
 */
package app.keyvalue.sync

class InitJob(
    private val owner: KeyValueSyncManager,
) {
    suspend fun run() {
        owner.refreshMaintenanceMode()
    }
}
