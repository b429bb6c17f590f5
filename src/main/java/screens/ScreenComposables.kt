package screens

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import de.db.dbs.zalbevik.navigation.RoutesScreen

/**
 * The merged holder's route-tab member that NavScreenContent's kind 1 (AppNavGraph's Route
 * destination) calls: the route tab's screen on the shared screen modifier.
 */
object ScreenComposables {
    @Composable
    fun NavigationContent(modifier: Modifier, navController: NavHostController) {
        Box(modifier) { RoutesScreen(navController) }
    }
}
