package de.db.dbs.zalbevik.navigation

import account.RegistrationViewModel
import androidx.navigation.NavHostController

/**
 * Runs once the existing account is claimed (kind 2, the claim code screen): the claimed account
 * is registered, so the payment step opens when payment details are still needed, else the app.
 */
class ScreenViewModelAction(
    private val viewModel: RegistrationViewModel,
    private val navController: NavHostController,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        val next = if (viewModel.isPaymentInfoNeeded) NavigationScreen.PaymentScreen else NavigationScreen.ZalbevikBottomNavigation
        viewModel.setRegistrationState(next)
        NavigationAction2(navController, if (next == NavigationScreen.PaymentScreen) 6 else 7)()
    }
}
