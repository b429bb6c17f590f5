package screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import app.reflect.RouteContent

/**
 * The merged holder's route-tab member that NavScreenContent's kind 1 (AppNavGraph's Route
 * destination) calls: the route search on the shared screen modifier; going back pops the tab.
 */
object ScreenComposables {
    @Composable
    fun NavigationContent(modifier: Modifier, navController: NavHostController) {
        RouteContent(modifier, navigateBack = { navController.popBackStack() })
    }
}
