/*
 * Finishes an SSO login from the result intent: the authenticator exchanges the code, the SSO
 * profile loads, and a destination goes to onResult. The stored email is read before the exchange,
 * so a different account afterwards triggers resetApp instead of navigation. Any exception is
 * logged and put in lastError.
 */
package account

import android.content.Intent
import de.db.dbs.zalbevik.OnboardingStep
import de.db.dbs.zalbevik.navigation.NavigationScreen
import de.db.dbs.traviolib.ZalbevikLib
import logging.AppLogger

class SsoLoginHandler(
    private val viewModel: RegistrationViewModel,
    private val intent: Intent,
    private val onResult: (NavigationScreen) -> Unit
) {

    private var email: String? = null

    suspend operator fun invoke() {
        viewModel.isBusy = true
        try {
            email = ZalbevikLib.getInstance().userProfileApi.userProfileFlow.value?.email
            viewModel.ssoAuthenticator.value.handleAuthResponse(intent)
            viewModel.loadSsoProfile()
            // reset when we have a new account
            if (email != null && email != viewModel.userProfile.email) {
                viewModel.resetApp()
                return
            }
            // If acceptedAgb is false, the user goes to ProfileScreen; otherwise SSO
            // authentication completes and onboarding is marked AUTHENTICATED before the bottom
            // navigation.
            val nextDestination = if (!viewModel.userProfile.acceptedAgb) {
                NavigationScreen.ProfileScreen
            } else {
                viewModel.authenticateSso(null)
                viewModel.registrationStateStore.value.applicationState =
                    OnboardingStep.AUTHENTICATED
                NavigationScreen.ZalbevikBottomNavigation
            }
            onResult(nextDestination)
        } catch (e: Exception) {
            AppLogger.logger.error(e, "Error while authenticating with SSO")
            viewModel.lastError = e
        }
        viewModel.isBusy = false
    }
}
