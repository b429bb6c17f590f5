/*
 * Builds the app's main screen as a composable function object: a Material Scaffold whose bottom
 * bar is BottomNavigationBarContent and whose body is NavigationHostContent, drawn inside the
 * padding the Scaffold reports. The constructor only stores its fourteen dependencies. Each invoke
 * splits them between the two children: the bottom bar gets the controller, the check-in and news
 * view models, mainTabRequest and accountSession, and the body gets every dependency except
 * mainTabRequest. invoke skips its group when the caller reports no change and the composer is
 * skipping.
 */
@file:OptIn(com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi::class)

package de.db.dbs.zalbevik.navigation

import android.content.Context
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.navigation.NavHostController
import app.checkin4.CheckInViewModel
import app.core.AccountResetter
import app.debug.IncidentViewModel
import app.journey4.StationViewModel
import app.news.NewsViewModel
import app.ticket2.TicketViewModel
import com.google.accompanist.navigation.material.BottomSheetNavigator
import kotlinx.coroutines.CoroutineScope

class AppScaffoldContent(
    navController: NavHostController,
    userSession: CheckInViewModel,
    storedPreferences: NewsViewModel,
    mainTabRequest: CoroutineScope,
    accountSession: Lazy<AccountResetter>,
    sessionProvider: SnackbarHostState,
    context: Context,
    navigationState: MutableState<*>,
    viewModel: StationViewModel,
    tariffRepository: TicketViewModel,
    sheetState: ModalBottomSheetState,
    imageLoader: BottomSheetNavigator,
    locationProvider: IncidentViewModel,
    routeState: CoroutineScope
) : Function2<Composer, Int, Unit> {
    /**
     * Kept as read-only properties so every invoke hands the same instances to the bottom bar and
     * the body.
     */
    val navController: NavHostController
    val userSession: CheckInViewModel
    val storedPreferences: NewsViewModel
    val mainTabRequest: CoroutineScope
    val accountSession: Lazy<AccountResetter>
    val sessionProvider: SnackbarHostState
    val context: Context
    val navigationState: MutableState<*>
    val viewModel: StationViewModel
    val tariffRepository: TicketViewModel
    val sheetState: ModalBottomSheetState
    val imageLoader: BottomSheetNavigator
    val locationProvider: IncidentViewModel
    val routeState: CoroutineScope

    init {
        this.navController = navController
        this.userSession = userSession
        this.storedPreferences = storedPreferences
        this.mainTabRequest = mainTabRequest
        this.accountSession = accountSession
        this.sessionProvider = sessionProvider
        this.context = context
        this.navigationState = navigationState
        this.viewModel = viewModel
        this.tariffRepository = tariffRepository
        this.sheetState = sheetState
        this.imageLoader = imageLoader
        this.locationProvider = locationProvider
        this.routeState = routeState
    }

    override operator fun invoke(
        composer: Composer,
        i: Int
    ) {
        // Masking with 11 keeps the bits of this call's own change state, and 2 means unchanged.
        // For example, i = 2 gives 2, so a skipping composer skips the group, while i = 0 gives 0
        // and the scaffold is rebuilt. A composer that is not skipping rebuilds in every case.
        if ((i and 11) != 2 || !composer.skipping) {
            val bottomBar = @Composable {
                BottomNavigationBarContent(
                    navController,
                    userSession,
                    storedPreferences,
                    mainTabRequest,
                    accountSession
                ).Content()
            }
            val scaffold = @Composable {
                // The Scaffold hands its content padding to the body, where NavigationHostContent
                // is built and invoked at once with that padding, the current composer and a
                // changed value of 0.
                Scaffold(bottomBar = bottomBar) { innerPadding ->
                    NavigationHostContent(
                        context,
                        sheetState,
                        sessionProvider,
                        navigationState,
                        navController,
                        imageLoader,
                        tariffRepository,
                        viewModel,
                        userSession,
                        locationProvider,
                        storedPreferences,
                        accountSession,
                        routeState
                    )(innerPadding, currentComposer, 0)
                }
            }
            // At run time a composable lambda is a function of a composer and a changed int, so
            // the cast lets it run in this composer with changed 0.
            @Suppress("UNCHECKED_CAST")
            (scaffold as (Composer, Int) -> Unit)(composer, 0)
            // Returning here leaves the skip call below for the unchanged case only.
            return
        }
        // Reuses what this group emitted last time instead of rebuilding the scaffold.
        composer.skipToGroupEnd()
    }
}
