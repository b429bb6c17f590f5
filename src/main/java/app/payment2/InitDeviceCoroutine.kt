package app.payment2

import api.errors.CallerName
import logging.AppLogger
import app.storage2.JourneyStore
import de.db.dbs.traviolib.api.v1.error.ErrorCodes

/**
 * Inner coroutine body for
 * [UserProfileRepository.initDevice]. Skips work when a device token is already
 * cached, otherwise requests a device JWT from the remote and persists it via
 * [JourneyStore].
 */
internal suspend fun UserProfileRepository.initDeviceCoroutine() {
    try {
        // A failed token read counts as no cached token, so the device is initialized again
        // instead of failing.
        val token = try { (profileStore as JourneyStore).getDeviceToken() } catch (e: Exception) { null }
        // An empty token is treated the same as a missing one.
        val hasCached = !(token.isNullOrEmpty())
        if (hasCached) {
            AppLogger.logger.info("Device already initialized")
            return
        }


        val deviceJwt = userRemote.initDevice().deviceJwt

        if (deviceJwt != null) {

            (profileStore as JourneyStore).setDeviceToken(deviceJwt)
        } else {
            // This throw is caught below and mapped as INIT_DEV like any other failure.
            throw ErrorCodes.LCL_NO_DEVICE_TOKEN.exception
        }
    } catch (e: Exception) {
        AppLogger.logger.error(e, "Cannot init Device ${"remote"} local")
        throw errorFactory.mapCaller(CallerName.INIT_DEV, e)
    }

}
