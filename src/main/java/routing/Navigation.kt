package routing

import androidx.navigation.NavController
import de.db.dbs.zalbevik.navigation.NavigationScreen

/**
 * Opens a top-level screen: everything up to and including the graph's start is popped first, so
 * back leaves the app instead of returning to the screen before.
 */
fun navigateTo(navController: NavController, screen: NavigationScreen) {
    navController.navigate(screen.route) { popUpTo(0) { inclusive = true } }
}
