@file:OptIn(com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi::class, androidx.compose.material.ExperimentalMaterialApi::class)

package de.db.dbs.zalbevik.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.rememberNavController
import app.checkin4.CheckInViewModel
import app.core.AccountResetter
import app.debug.IncidentViewModel
import app.journey4.StationViewModel
import app.news.NewsViewModel
import app.ticket2.TicketViewModel
import com.google.accompanist.navigation.material.ModalBottomSheetLayout
import com.google.accompanist.navigation.material.BottomSheetNavigator
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState

/**
 * The registration graph's bottom-navigation destination: the main tabs. Its own sheet navigator
 * and controller carry the tabs' scaffold (AppScaffoldContent: the four-tab bar over
 * NavigationHostContent's graph, starting at JourneyGraph, with the snackbar at the bottom).
 */
object ZalbevikBottomNavigationRoute {
    val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
        val bottomSheetNavigator = remember(sheetState) { BottomSheetNavigator(sheetState) }
        val navController = rememberNavController(bottomSheetNavigator)
        val context = LocalContext.current
        val snackbarHostState = remember { SnackbarHostState() }
        // Whether battery optimisations still apply to the app (ResumeObserver keeps it current).
        val navigationState = remember { mutableStateOf(false) }
        val accountResetter = remember { lazy { AccountResetter() } }
        val scope = rememberCoroutineScope()
        val checkInViewModel = viewModel<CheckInViewModel>()
        val newsViewModel = viewModel<NewsViewModel>()
        val ticketViewModel = viewModel<TicketViewModel>()
        val stationViewModel = viewModel<StationViewModel>()
        // The bottom navigation's lifecycle observer (NavGraphBuilderContent type 0, ResumeObserver): on each resume
        // the journey state is synced, the battery optimisation state read again and the news refreshed.
        val owner = LocalLifecycleOwner.current
        DisposableEffect(owner) {
            NavGraphBuilderContent(owner, checkInViewModel, context, newsViewModel, navigationState, 0)(this) as DisposableEffectResult
        }
        val scaffold = AppScaffoldContent(
            navController, checkInViewModel, newsViewModel, scope, accountResetter, snackbarHostState, context,
            navigationState, stationViewModel, ticketViewModel, sheetState, bottomSheetNavigator,
            viewModel<IncidentViewModel>(), scope,
        )
        ModalBottomSheetLayout(bottomSheetNavigator) {
            scaffold(currentComposer, 0)
        }
    }
}
