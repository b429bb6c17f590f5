package account

import logging.AppLogger
import app.storage3.SharedAppPreferences

suspend fun phoneVerificationJob(
    viewModel: RegistrationViewModel,
    phoneNumber: String,
) {
    try {
        AppLogger.info("verifyPhoneNumber()")

        val userProfileApi = viewModel.getUserProfileApi2()

        // The number is stored only after the verification request succeeds.
        userProfileApi.createPhoneNumberVerification(phoneNumber = phoneNumber)

        (viewModel.getViewStateStore() as SharedAppPreferences).setPhoneNumber(phoneNumber)

        viewModel.setLoading(true)
    } catch (e: Exception) {
        AppLogger.error(e)
        viewModel.setError(e)
    } finally {
        // Runs on success and on failure.
        viewModel.setBusy(false)
    }
}
