/*
 * Asks the provider held in analyticsLazy for the application config and stores it in the view
 * model's applicationConfig state; any exception is only logged, so the state keeps its previous
 * value.
 */
package de.db.dbs.zalbevik

import kotlinx.coroutines.CoroutineScope
import logging.AppLogger

internal class ConfigLoadTask(private val viewModel: MainViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try{
            val configCache = viewModel.applicationConfig
            val configProvider = viewModel.analyticsLazy.value

            val loadedConfig = configProvider.fetchApplicationConfig()
            configCache.value = loadedConfig

        }catch (error: Exception){
            AppLogger.error(
                "Failed to load the application config %s", error.message
            )
        }
    }
}
