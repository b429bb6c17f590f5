/*
 * Initializes the device, then requests a phone verification for the number with the stored device
 * token. Any failure is logged and rethrown mapped under RE_SMS.
 */
package app.payment2

import api.errors.CallerName
import logging.AppLogger

/**
 * Requests a new verification SMS for [number].
 */
suspend fun UserProfileRepository.resendSms(number: String) {
    try {
        initDevice()
        userRemote.createPhoneVerification(profileStore.getDeviceToken(), number)
    } catch (ex: Exception) {
        AppLogger.exception(ex, "Cannot resend SMS")
        throw errorFactory.mapCaller(CallerName.RE_SMS, ex)
    }
}
