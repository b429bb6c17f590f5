/*
 * Requests verification for the given phone number, saves the number in the preference store and
 * marks the view model authenticated; errors are logged and stored in lastError.
 */
package account

import logging.AppLogger
import app.storage3.SharedAppPreferences

suspend fun phoneVerificationJob(
    viewModel: RegistrationViewModel,
    phoneNumber: String,
) {
    try {
        AppLogger.info("verifyPhoneNumber()")

        val userProfileApi = viewModel.userProfileApi

        userProfileApi.createPhoneNumberVerification(phoneNumber = phoneNumber)

        (viewModel.viewStateStore as SharedAppPreferences).setPhoneNumber(phoneNumber)

        viewModel.isAuthenticated = true
    } catch (e: Exception) {
        AppLogger.error(e)
        viewModel.lastError = e
    } finally {
        // Runs on success and on failure alike.
        viewModel.isBusy = false
    }
}
