package de.db.dbs.zalbevik.navigation

import account.RegistrationViewModel
import androidx.navigation.NavHostController
import app.storage3.SharedAppPreferences

/**
 * Runs when the tutorial sheet is closed: the permission step opens, TUTORIAL_DONE is stored (the
 * flag AppResetHandler sets back) and the step is kept as the registration state.
 */
class RegistrationNavigationAction(
    private val navController: NavHostController,
    private val viewModel: RegistrationViewModel,
) : () -> Unit {
    override fun invoke() {
        navController.navigate(NavigationScreen.OnboardingScreenPermissions.route)
        (viewModel.viewStateStore as SharedAppPreferences).preferences.edit().putBoolean("TUTORIAL_DONE", true).apply()
        viewModel.setRegistrationState(NavigationScreen.OnboardingScreenPermissions)
    }
}
