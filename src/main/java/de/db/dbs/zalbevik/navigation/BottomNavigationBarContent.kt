package de.db.dbs.zalbevik.navigation

import androidx.compose.material.Badge
import androidx.compose.material.BadgedBox
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import app.checkin4.CheckInViewModel
import app.core.AccountResetter
import app.news.NewsViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * The main tabs' bar (AppScaffoldContent's bottom bar): check-in, route, history and more. A tab is
 * selected while its screen or one of its routes is shown; tapping it opens its screen. The
 * more tab carries the count of unread news.
 */
class BottomNavigationBarContent(
    private val navController: NavHostController,
    private val userSession: CheckInViewModel,
    private val storedPreferences: NewsViewModel,
    private val mainTabRequest: CoroutineScope,
    private val accountSession: Lazy<AccountResetter>,
) {
    private val items = listOf(CheckInNavigationItem.INSTANCE, RouteNavigationItem.INSTANCE, HistoryNavigationItem.INSTANCE, MoreNavigationItem.INSTANCE)

    @Composable
    fun Content() {
        val route = navController.currentBackStackEntryAsState().value?.destination?.route
        val unread by storedPreferences.unreadCount.collectAsState()
        // While the tabs show, each resume resyncs the journey and reloads the news (NavGraphBuilderContent type 0:
        // the ResumeObserver on the screen's lifecycle, removed when the tabs leave).
        val owner = LocalLifecycleOwner.current
        val context = LocalContext.current
        val batteryOptimized = remember { mutableStateOf(false) }
        DisposableEffect(owner) { NavGraphBuilderContent(owner, userSession, context, storedPreferences, batteryOptimized, 0)(this) as DisposableEffectResult }
        BottomNavigation {
            items.forEach { item ->
                BottomNavigationItem(
                    selected = route == item.screen.route || item.routes.any { (it as NavigationScreen).route == route },
                    onClick = {
                        // One entry per tab above the graph's start; a tab comes back as it was left.
                        navController.navigate(item.screen.route) {
                            popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                            launchSingleTop = true
                            restoreState = true
                        }
                    },
                    icon = {
                        val icon = @Composable { Icon(painterResource(item.iconRes), null) }
                        if (item === MoreNavigationItem.INSTANCE && unread is Int && unread as Int > 0) {
                            BadgedBox(badge = { Badge(Modifier.semantics(properties = NewsCounterSemantics)) { Text(unread.toString()) } }) { icon() }
                        } else icon()
                    },
                    label = { Text(stringResource(item.titleRes)) },
                )
            }
        }
    }
}
