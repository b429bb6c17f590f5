package app.keyvalue.sync

import app.storage2.ProfileStore

// Checks the app version with the stored device token.
class VersionCheckJob(
    private val owner: KeyValueSyncManager,
    private val version: String,
) {
    /**
     * The token is read on every run, not at construction.
     */
    suspend fun run(): Boolean =
        owner.deviceAuth.checkVersion(
            token = (owner.settings as ProfileStore).deviceToken,
            version = version,
        )
}
