/*
 * Renders one of two check-in destinations for the navigation host, picked by the argument fixed
 * at construction: 0 gives the journey check-in screen, and any other value gives the check-in
 * home screen. Both first compute a location state from the context and the battery optimization
 * flag, which ResumeObserver rewrites on every resume. Reading that flag's value during
 * composition means a change to it recomposes the screen. Each screen gets callbacks that wrap the
 * same nav controller with distinct codes.
 */
package de.db.dbs.zalbevik.navigation

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.checkin4.CheckInViewModel
import checkinscreen.JourneyCheckInScreen
import components.CheckInHomeScreen
import constants.screenModifier
import app.ticket.checkLocationState
import navactions.NavControllerAction

class NavigationHostLambda(
    private val context: Context,
    private val viewModel: CheckInViewModel,
    private val batteryOptimizationState: MutableState<Boolean>,
    private val navController: NavHostController,
    private val argument: Int
) : Function3<NavBackStackEntry, Composer, Int, Unit> {
    /**
     * The back stack entry and the changed bits are not read; only the argument decides what is
     * drawn.
     */
    override fun invoke(entry: NavBackStackEntry, composer: Composer, changed: Int) {
        when (argument) {
            0 -> {
                val location = checkLocationState(
                    context,
                    batteryOptimizationState.value,
                    composer
                )
                JourneyCheckInScreen(
                    viewModel,
                    NavigateLambda(navController, 14),
                    NavigateLambda(navController, 15),
                    location,
                    screenModifier,
                    composer,
                    8,
                    0
                )
            }

            else -> {
                val location = checkLocationState(
                    context,
                    batteryOptimizationState.value,
                    composer
                )
                CheckInHomeScreen(
                    screenModifier,
                    viewModel,
                    NavControllerAction(navController, 4),
                    NavigateLambda(navController, 9),
                    NavigateLambda(navController, 10),
                    NavigateLambda(navController, 11),
                    NavigateLambda(navController, 12),
                    NavigateLambda(navController, 13),
                    false,
                    location,
                    composer,
                    64,
                    256
                )
            }
        }

    }

}
