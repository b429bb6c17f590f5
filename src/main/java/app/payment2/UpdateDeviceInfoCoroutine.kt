package app.payment2

import android.os.Build
import api.errors.CallerName
import de.db.dbs.traviolib.internal.remote.device.dto.DeviceInfoAndroidDto
import logging.AppLogger

/**
 * Device info update of [UserProfileRepository], run by SyncService after the device init and
 * by updateUserProfileCoroutine after a profile upload.
 */
internal suspend fun UserProfileRepository.updateDeviceInfoCoroutine() {
    // Errors are logged and mapped as UPD_DEV_INF.
    try {
        val sessionJwt = ssoService.getValidSessionJwt()
        val deviceInfo = DeviceInfoAndroidDto(
            appVersion = "2.31.5",
            brand = Build.BRAND,
            manufacturer = Build.MANUFACTURER,
            model = Build.MODEL,
            modelId = Build.ID,
            versionRelease = Build.VERSION.RELEASE,
            versionSdkInt = Build.VERSION.SDK_INT,
            versionIncremental = Build.VERSION.INCREMENTAL,
            versionSecurityPatch = Build.VERSION.SECURITY_PATCH,
        )
        localStore.updateDeviceInfo(sessionJwt, deviceInfo)
    } catch (e: Exception) {
        AppLogger.logger.error(e, "Cannot update Device Info")
        throw errorFactory.mapCaller(CallerName.UPD_DEV_INF, e)
    }
}
