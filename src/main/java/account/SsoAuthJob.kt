/*
 * Refreshes the SSO authenticator's state, then authenticates through the view model with the
 * profile's marketing-mail consent and marks the user registered.
 */
package account

import logging.AppLogger

suspend fun ssoAuthJob(viewModel: RegistrationViewModel) {
    viewModel.isBusy = true

    try {
        val authenticator = viewModel.ssoAuthenticator.value as SsoAuthenticator
        authenticator.refreshAuthState(false)

        val userProfile = viewModel.userProfile
        viewModel.authenticateSso(userProfile.acceptedMarketingMail)
        viewModel.isRegistered = true
    } catch (e: Exception) {
        AppLogger.error(e, "Error while authenticating with SSO")
        viewModel.lastError = e
    }

    // Reached after success or a caught failure, so busy always clears.
    viewModel.isBusy = false
}
