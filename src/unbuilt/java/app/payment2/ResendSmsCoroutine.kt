package app.payment2

import api.errors.CallerName
import logging.AppLogger

/**
 * Requests a new verification SMS for [number].
 */
suspend fun Zalbevik.resendSms(number: String) {
    try {
        // Failures from initDevice are also mapped with RE_SMS.
        initDevice()
        userRemote.createPhoneVerification(deviceManager.getDeviceTokenOrComplete(), number)
    } catch (ex: Exception) {
        AppLogger.exception(ex, "Cannot resend SMS")
        throw errorMapper.mapCaller(CallerName.RE_SMS, ex)
    }
}
