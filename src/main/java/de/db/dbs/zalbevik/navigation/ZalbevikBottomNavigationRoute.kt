package de.db.dbs.zalbevik.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry

/**
 * The registration graph's bottom-navigation destination: the bar with the four tabs. The tabs'
 * own graph (AppScaffoldContent, NavigationHostContent and AppNavGraph) does not build yet, so the
 * body under the bar stays empty.
 */
object ZalbevikBottomNavigationRoute {
    private val items = listOf(CheckInNavigationItem.INSTANCE, RouteNavigationItem.INSTANCE, HistoryNavigationItem.INSTANCE, MoreNavigationItem.INSTANCE)

    val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        var selected by rememberSaveable { mutableStateOf(0) }
        Scaffold(bottomBar = {
            BottomNavigation {
                items.forEachIndexed { index, item ->
                    BottomNavigationItem(
                        selected = index == selected,
                        onClick = { selected = index },
                        icon = { Icon(painterResource(item.iconRes), null) },
                        label = { Text(stringResource(item.titleRes)) },
                    )
                }
            }
        }) { padding -> Box(Modifier.fillMaxSize().padding(padding)) }
    }
}
