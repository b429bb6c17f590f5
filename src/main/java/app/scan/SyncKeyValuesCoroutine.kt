/*
 * Runs a key-value sync through the service's injected manager. Any Exception, including a failed
 * cast, is mapped through the ApiErrorMapper and logged, not rethrown.
 */
package app.scan

import api.errors.ApiErrorMapper
import timber.log.Timber
import app.keyvalue.sync.KeyValueSyncManager

class SyncKeyValuesCoroutine(
    private val owner: SyncService
) {
    suspend operator fun invoke() {
        try {
            val manager = owner.keyValues.value as KeyValueSyncManager
            manager.syncKeyValues()
        } catch (e: Exception) {
            Timber.e(
                ((owner.errorMapper.value as
                        ApiErrorMapper).mapThrowable(e)),
                "syncKeyValuesBackground()"
            )
        }
    }
}
