package de.db.dbs.zalbevik.navigation

import account.RegistrationViewModel
import androidx.navigation.NavHostController

/**
 * Runs when the tutorial sheet is closed: TutorialActions' CompleteActions (the permission step
 * opens, TUTORIAL_DONE is stored and the step is kept as the registration state).
 */
class RegistrationNavigationAction(
    navController: NavHostController,
    viewModel: RegistrationViewModel,
) : () -> Unit by CompleteActions(viewModel, navController)
