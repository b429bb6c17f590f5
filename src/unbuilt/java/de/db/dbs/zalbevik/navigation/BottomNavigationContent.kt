/*
 * Supplies the body of the bottom navigation by drawing the app's nav host with the shared
 * controller, both view models and an event callback built from the scope and the lazy state.
 */
package de.db.dbs.zalbevik.navigation

import androidx.compose.runtime.Composer
import androidx.navigation.NavHostController
import app.checkin4.CheckInViewModel
import kotlinx.coroutines.CoroutineScope
import navhost.TravioNavHost
import app.news.NewsViewModel

class BottomNavigationContent(
    private val navController: NavHostController,
    private val viewModel: CheckInViewModel,
    private val actions: NewsViewModel,
    private val scope: CoroutineScope,
    private val uiState: Lazy<*>
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Skips only when the changed bits masked by 0xb equal 2 and the composer is skipping:
        // changed 2 with skipping set skips, while changed 3 masks to 3 and redraws.
        if (changed and 0xb != 2 || !composer.skipping) {

            TravioNavHost(
                navController,
                viewModel,
                actions,
                NavigationEventLambda(1, scope, uiState),
                composer,
                584
            )

        } else {
            composer.skipToGroupEnd()
        }
    }

}
