/*
 * Asks the service in remoteConfigLazy whether the app version is supported, writes the answer to
 * the view model's loadingState and logs the new value. On an exception it logs the error and
 * still writes loadingState, so the flag is set whether or not the check succeeds.
 */
package de.db.dbs.zalbevik

import de.db.dbs.traviolib.api.v1.error.ZalbevikError
import kotlinx.coroutines.CoroutineScope
import logging.AppLogger

class VersionCheckTask(private val viewModel: MainViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val versionChecker = viewModel.loadingState
            val versionService = viewModel.remoteConfigLazy.value

            val isSupported = versionService.isVersionSupported()
            versionChecker.value = isSupported
            AppLogger.info("setze isAppVersionOk auf ${viewModel.loadingState.value}")
        } catch (e: Exception) {
            AppLogger.error("Fehler bei der Versionsüberprüfung", e)
            // Only a ZalbevikError with code APP_VERSION_OUTDATED sets false; every other failure
            // sets true.
            val zalbevikError = e as? ZalbevikError
            val isOutdated = zalbevikError?.errorCode == "APP_VERSION_OUTDATED"
            viewModel.loadingState.value = !isOutdated
        }
    }
}
