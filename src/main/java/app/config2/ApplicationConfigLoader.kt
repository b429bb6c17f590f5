/*
 * Requests the application config through appIdProvider, passing the ETag stored in preferences.
 * It maps the reply to an ApplicationConfig and caches it in the profile store before returning
 * it. Any failure is logged and answered with the cached config. If nothing is cached, the error
 * is rethrown as a mapped APPLICATION_CONFIG error.
 */
package app.config2

import api.errors.CallerName
import logging.AppLogger
import de.db.dbs.traviolib.api.v1.model.ApplicationConfig

suspend fun applicationConfigLoader(viewModel: ImageLoader): ApplicationConfig {
    return try {
        val response = viewModel.appIdProvider.value.provideAppId(viewModel.profileStore.value.preferences.getString("APPLICATION_CONFIG_E_TAG", null))
        viewModel.configMapper.value.toApplicationConfig(response).also { viewModel.profileStore.value.applicationConfig = it }
    } catch (e: Exception) {
        AppLogger.logger.error(e, "Cannot load ApplicationConfig")
        // Fall back to the stored config; without one the error is mapped and thrown
        (viewModel.profileStore.value.applicationConfig ?: run {
            throw viewModel.errorFactory.value.mapCaller(CallerName.APPLICATION_CONFIG, e)
        })
    }
}
