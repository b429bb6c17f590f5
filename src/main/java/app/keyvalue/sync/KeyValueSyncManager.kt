/*
 * Syncs remotely fetched key/value pairs into the local store and derives the app's maintenance
 * mode from them. syncKeyValues fetches the pairs through the device client inside the retry
 * handler. It then deletes stored keys that the response lacks or sends with a null value, saves
 * every non-null pair, and rebuilds the maintenance mode from the stored APP_DISABLED and
 * APP_DISABLED_MESSAGE entries. The result is published to the shared syncState on the main
 * dispatcher, and only if that flow has been set.
 */
package app.keyvalue.sync

import android.content.Context
import api.errors.ApiErrorMapper
import api.errors.CallerName
import api.errors.ErrorFactory
import app.keyvalue.KeyValueStore
import app.storage2.ProfileStore
import de.db.dbs.zalbevik.R
import de.db.dbs.traviolib.api.v1.model.MaintenanceMode
import de.db.dbs.traviolib.internal.remote.device.dto.KeyValuesDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import logging.AppLogger
import app.di3.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import retry.CoroutineHandler
import retry.executeWithRetry

class KeyValueSyncManager : DeviceService2, KoinComponent {
    internal val deviceAuth by inject<DeviceAuthClient>()
    internal val settings by inject<ProfileStore>()
    private val database by inject<KeyValueStore>()
    private val config by inject<CoroutineHandler>()
    private val errorMapper by inject<ApiErrorMapper>()

    /** Holds the current maintenance mode once someone observes it; null until then. */
    @JvmField
    var syncState: MutableStateFlow<MaintenanceMode?>? = null

    /**
     * Fetch key/values from the remote source, replace the stored ones and refresh the maintenance mode.
     */
    override suspend fun syncKeyValues() {
        AppLogger.logger.debug("syncKeyValues()")
        // Every exception is caught inside this block, so a failed fetch or write is logged
        // instead of being thrown out of the block.
        config.executeWithRetry {
            try {
                val keyValuesDto = deviceAuth.getKeyValues()

                // Removal runs before storing. For example, with stored keys A, B and C and a
                // response of A="1", B=null, rows B and C are deleted and A is overwritten with
                // "1".
                removeStaleKeyValues(keyValuesDto)
                storeKeyValues(keyValuesDto)

                refreshMaintenanceMode()
            } catch (ex: Exception) {
                // The mapped error is only logged, so the caller of syncKeyValues gets no sign
                // that the sync failed.
                val zalbevikError = (errorMapper as ErrorFactory).mapCaller(
                    CallerName.GET_KEY_VALUES,
                    ex
                )

                AppLogger.logger.error("Cannot get Key Value %s", zalbevikError.toString())
            }
        }
    }

    /**
     * Remove all key/values which are not present with a value in the newly fetched [keyValuesDto].
     */
    private suspend fun removeStaleKeyValues(keyValuesDto: KeyValuesDto) {
        (database.dao.getAll())
            .forEach {
                val key = it.keyField
                // The pairs are scanned again for each stored row, so the cost grows with stored
                // rows times fetched pairs.
                if (keyValuesDto.pairs.stream()
                        .filter { (_, value) -> value != null }
                        .noneMatch { (pairKey, _) -> pairKey == key }
                ) {
                    AppLogger.logger.debug("db key_value --- remove %s", key)
                    database.dao.deleteKey(key)
                }
            }
    }

    private suspend fun storeKeyValues(keyValuesDto: KeyValuesDto) {
        for ((key, value) in keyValuesDto.pairs) {
            // Null values are skipped here, matching the removal rule, so such keys end up absent
            // rather than stored.
            if (value == null)
                continue

            database.saveValue(key, value)
        }
    }

    /**
     * Build the [MaintenanceMode] from the persisted key/values
     * and hand it over on the main thread.
     */
    internal suspend fun refreshMaintenanceMode() {
        try {
            val keyValueDisabled = database.dao.getValue("APP_DISABLED")
            // Anything other than exactly "true" counts as maintenance off, including a missing
            // row, a null value, "TRUE" or "1".
            if (keyValueDisabled?.valueField != "true") {
                val maintenanceMode = MaintenanceMode(false, "")
                AppLogger.logger.info("maintenanceMode off - update to %s", maintenanceMode)

                // If syncState is still null, nothing is published, although the mode is still
                // logged.
                withContext(Dispatchers.Main) {
                    syncState?.value = maintenanceMode
                }
                return
            }

            val keyValueDisabledMessage = database.dao.getValue("APP_DISABLED_MESSAGE")
            // A missing row or a null value falls back to the soon_text resource. An empty stored
            // message is used as it is.
            val maintenanceMessage = if (keyValueDisabledMessage?.valueField == null) {
                get<Context>().getString(R.string.soon_text)
            } else {
                keyValueDisabledMessage.valueField!!
            }
            val maintenanceMode = MaintenanceMode(true, maintenanceMessage)
            AppLogger.logger.info("maintenanceMode on - update to %s", maintenanceMode)

            withContext(Dispatchers.Main) {
                syncState?.value = maintenanceMode
            }
        } catch (ex: Exception) {
            // The error is swallowed, so syncState keeps whatever value it held before.
            AppLogger.logger.error(ex, "refreshMaintenanceMode() - Error")
        }
    }

    /** Static entries of the suspend steps, which their compiled continuations re-enter. */
    companion object {
        /**
         * Each companion entry forwards to the instance method of the same step on the given
         * manager.
         */
        @JvmStatic suspend fun refreshMaintenanceMode2(manager: KeyValueSyncManager) = manager.refreshMaintenanceMode()
        @JvmStatic suspend fun storeKeyValues(manager: KeyValueSyncManager, keyValuesDto: KeyValuesDto) = manager.storeKeyValues(keyValuesDto)
        @JvmStatic suspend fun removeStaleKeyValues(manager: KeyValueSyncManager, keyValuesDto: KeyValuesDto) = manager.removeStaleKeyValues(keyValuesDto)
    }
}
