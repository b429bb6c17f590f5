/*
 * Handles three steps of the registration flow as no-argument function objects over a shared
 * RegistrationViewModel and NavHostController. Starting the flow clears the profile before phone
 * entry opens. Dismissing drops authentication and goes back. Completing persists TUTORIAL_DONE,
 * which AppResetHandler later clears again.
 */
package de.db.dbs.zalbevik.navigation

import account.RegistrationViewModel
import androidx.navigation.NavHostController
import de.db.dbs.traviolib.api.v1.model.UserProfile
import app.storage3.SharedAppPreferences

class TutorialActions(
    private val viewModel: RegistrationViewModel,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        viewModel.isSsoProfileLoaded = false
        // Leaves the same blank profile that AppResetHandler sets on reset.
        viewModel.userProfile = UserProfile(firstName = "", lastName = "", email = "")
        navController.navigate(NavigationScreen.PhoneNumberScreen.route)
    }
}

class BottomSheetActions(
    private val viewModel: RegistrationViewModel,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        viewModel.isAuthenticated = false
        // Fall back to the phone number screen when there is nothing to go back to
        if (!navController.popBackStack()) {
            navController.navigate(NavigationScreen.PhoneNumberScreen.route)
        }
    }
}

class CompleteActions(
    private val viewModel: RegistrationViewModel,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        // Navigation is requested before the flag is stored and the registration state is updated
        // to the same permissions screen.
        navController.navigate(NavigationScreen.OnboardingScreenPermissions.route)
        val sharedPrefs = viewModel.viewStateStore as SharedAppPreferences
        sharedPrefs.preferences.edit().putBoolean("TUTORIAL_DONE", true)
            .apply()
        viewModel.setRegistrationState(NavigationScreen.OnboardingScreenPermissions)
    }
}
