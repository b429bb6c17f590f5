package de.db.dbs.zalbevik.navigation

import androidx.navigation.NavHostController

/**
 * The navigation callbacks the sheets and NavScreenContent hand on, by kind: 7 opens the payment
 * step, 26 the ticket edit sheet, and every other kind (5, 6, 8, 25: closing a sheet or going back
 * to the profile) goes back one entry.
 */
class NavigationCallback(private val navController: NavHostController, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            7 -> navController.navigate(NavigationScreen.PaymentScreen.route)
            26 -> navController.navigate(NavigationScreen.EditTicketBottomScreen.route)
            else -> navController.popBackStack()
        }
    }
}
