/*
 * Registers the user DTO remotely for the cached device token, caches the given profile locally,
 * then runs a device info upload through fetchPageOrDefault on the repository scope. Because the
 * cache write follows the remote call, the profile is only stored once that call returns without
 * throwing. Failures in the registration or cache steps are logged and mapped to UPD_USR_LOC_REM,
 * while failures inside the device info block are logged and mapped to UPD_DEV_INF.
 */
package app.payment2

import android.os.Build
import api.errors.CallerName
import logging.AppLogger
import app.storage2.JourneyStore
import retry.fetchPageOrDefault
import de.db.dbs.traviolib.api.v1.model.UserProfile
import de.db.dbs.traviolib.internal.remote.device.dto.DeviceInfoAndroidDto
import de.db.dbs.traviolib.internal.remote.journey.dto.UserDto

/**
 * Inner coroutine body for
 * [UserProfileRepository.updateUserProfile]. Uploads [userDto] for the cached
 * device token, caches [userProfile], and then updates the device info.
 */
internal suspend fun UserProfileRepository.updateUserProfileCoroutine(
    userDto: UserDto,
    userProfile: UserProfile,
) {
    try {
        val token = (profileStore as JourneyStore).getDeviceToken()
        // If this throws, setUserProfile is skipped and the old cached profile stays.
        userRemote.initUserProfile(token, userDto)
        (profileStore as JourneyStore).setUserProfile(userProfile)
        scope.fetchPageOrDefault {
            try {
                // A fresh valid session JWT is fetched here, independent of the device token used
                // above.
                val sessionJwt = ssoService.getValidSessionJwt()
                // appVersion is a fixed string; every other field is read from android.os.Build of
                // the running device.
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
    } catch (e: Exception) {
        AppLogger.logger.error(e, "Cannot update User Profile remote local")
        throw errorFactory.mapCaller(CallerName.UPD_USR_LOC_REM, e)
    }
}
