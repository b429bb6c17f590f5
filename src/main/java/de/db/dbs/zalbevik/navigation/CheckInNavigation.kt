/*
 * Check-in handler in which useNewScreen takes precedence and opens the new check-in screen.
 * Otherwise the old screen opens only when allowCheckIn is true, and if not, the back stack is
 * popped.
 */
package de.db.dbs.zalbevik.navigation

import androidx.navigation.NavHostController
import routing.navigateTo

class CheckInNavigation(
    private val useNewScreen: Boolean,
    private val navigator: NavHostController,
    private val allowCheckIn: Boolean
) : () -> Unit {
    override fun invoke() {
        if (useNewScreen) navigateTo(navigator, NavigationScreen.CheckInScreenNew)
        else if (!allowCheckIn) navigator.popBackStack()
        else navigateTo(navigator, NavigationScreen.CheckInScreen)
    }
}
