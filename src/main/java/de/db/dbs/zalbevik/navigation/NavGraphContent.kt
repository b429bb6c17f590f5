/*
 * Implements the graph-building function a NavHost takes: an instance keeps the context, the sheet
 * and snackbar states, the controller, the bottom sheet navigator, the view models, the lazy
 * AccountResetter and the coroutine scope it was built with. Each call on a NavGraphBuilder runs
 * the AppNavGraph extension on that builder with all of them. As a (NavGraphBuilder) -> Unit, it
 * fits wherever such a lambda is expected. The file-wide opt-in covers the experimental material
 * navigation API.
 */
@file:OptIn(com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi::class)

package de.db.dbs.zalbevik.navigation

import android.content.Context
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import app.checkin4.CheckInViewModel
import app.core.AccountResetter
import app.debug.IncidentViewModel
import app.journey4.StationViewModel
import app.news.NewsViewModel
import app.ticket2.TicketViewModel
import com.google.accompanist.navigation.material.BottomSheetNavigator
import kotlinx.coroutines.CoroutineScope

/**
 * The main tabs' graph builder that NavigationHostContent hands to the NavHost: AppNavGraph over
 * the thirteen dependencies it was built with, in AppNavGraph's order.
 */
class NavGraphContent(
    private val context: Context,
    private val sheetState: ModalBottomSheetState,
    private val sessionProvider: SnackbarHostState,
    private val navigationState: MutableState<*>,
    private val navController: NavHostController,
    private val imageLoader: BottomSheetNavigator,
    private val tariffRepository: TicketViewModel,
    private val viewModel: StationViewModel,
    private val userSession: CheckInViewModel,
    private val locationProvider: IncidentViewModel,
    private val storedPreferences: NewsViewModel,
    private val accountSession: Lazy<AccountResetter>,
    private val routeState: CoroutineScope,
) : (NavGraphBuilder) -> Unit {
    /**
     * The arguments are positional, so their order must follow AppNavGraph's parameters.
     * accountSession is handed on as the Lazy itself, so nothing here creates the AccountResetter.
     */
    override fun invoke(builder: NavGraphBuilder) = builder.AppNavGraph(
        context, sheetState, sessionProvider, navigationState, navController, imageLoader, tariffRepository,
        viewModel, userSession, locationProvider, storedPreferences, accountSession, routeState,
    )
}
