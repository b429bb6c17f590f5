package app.keyvalue.sync

import app.storage2.ProfileStore

// Fetches the device info with the stored device token.
class DeviceInfoJob(
    private val owner: KeyValueSyncManager,
) {
    /**
     * Reads the device token fresh on every run.
     */
    suspend fun run() =
        owner.deviceAuth.getDeviceInfo((owner.settings as ProfileStore).deviceToken)
}
