/*
 * Draws one of two check-in destinations for the navigation host, chosen by the id fixed at
 * construction: 0 shows the journey status screen, and any other value shows the check-in details
 * screen. Both share the check-in view model and the common screen modifier. Each gets callbacks
 * that wrap the same nav controller with distinct codes; the back stack entry and the changed bits
 * are not read.
 */
package de.db.dbs.zalbevik.navigation

import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.checkin4.CheckInViewModel
import constants.screenModifier
import app.ticket.JourneyStatusScreen
import details.CheckInDetailsScreen

class SnackbarLambda(
    private val aState: CheckInViewModel,
    private val navController: NavHostController,
    private val id: Int
) : Function3<NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(entry: NavBackStackEntry, composer: Composer, changed: Int) {
        when (id) {
            0 -> {
                JourneyStatusScreen(
                    aState,
                    NavigateLambda(navController, 18),
                    NavigateLambda(navController, 19),
                    screenModifier,
                    composer,
                    8,
                    0
                )
            }

            else -> {
                CheckInDetailsScreen(
                    screenModifier,
                    aState,
                    NavControllerLambda(navController, 21),
                    NavControllerLambda(navController, 22),
                    composer,
                    64,
                    0
                )
            }
        }
    }

}
