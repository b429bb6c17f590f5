package app.scan

import api.errors.ApiErrorMapper
import km.c_2
import app.keyvalue.sync.KeyValueSyncManager

class SyncKeyValuesCoroutine(
    private val owner: SyncService
) {
    suspend operator fun invoke() {
        try {
            val manager = owner.keyValues.value as KeyValueSyncManager
            manager.syncKeyValues2()
        } catch (e: Exception) {
            c_2.a.f(
                ((owner.errorMapper.value as
                        ApiErrorMapper).mapThrowable(e)),
                "syncKeyValuesBackground()"
            )
        }
    }
}
