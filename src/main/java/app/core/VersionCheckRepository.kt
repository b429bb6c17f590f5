/*
 * Asks the user profile API whether version 2.31.5 is supported, logs the answer and treats a null
 * result as unsupported.
 */
package app.core

import timber.log.Timber

class VersionCheckRepository : VersionCheckDataSource {
    private val userProfileApi = lazy(UserProfileApiSource)

    override suspend fun isVersionSupported(): Boolean {
        val versionCheckResult = userProfileApi.value.checkVersion("2.31.5")
        Timber.d("is version ok? $versionCheckResult")
        return versionCheckResult ?: false
    }
}
