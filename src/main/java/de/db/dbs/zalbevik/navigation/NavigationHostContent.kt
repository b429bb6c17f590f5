/*
 * Draws the scaffold body. The padding passed as the untyped first argument insets a Box that
 * stacks the navigation graph and, above it, a snackbar host. The NavHost starts at
 * Screen.JourneyGraph.route, with its graph built by NavGraphContent from the held dependencies.
 * The same block collects the station view model's pendingStationFlow and, on a
 * JourneyUiErrorState, launches ResultForwardCoroutine in routeState with sessionProvider and a
 * callback that clears the flow. The one constructor sets mode to 0 and fills every nullable
 * field, which the non-null assertions in invoke rely on.
 */
@file:OptIn(com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi::class)

package de.db.dbs.zalbevik.navigation

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.theme3.ExtendedPalette
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.checkin4.CheckInViewModel
import app.core.AccountResetter
import app.debug.IncidentViewModel
import app.journey4.StationViewModel
import app.journey.ui.JourneyUiErrorState
import app.transport.ResultForwardCoroutine
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import kotlinx.coroutines.launch
import app.news.NewsViewModel
import app.ticket2.TicketViewModel
import com.google.accompanist.navigation.material.BottomSheetNavigator
import kotlinx.coroutines.CoroutineScope

// Mode 0 is the scaffold body hosting the navigation graph, mode 1 the modal bottom sheet content.
// (Mode 1 stands apart in NavigationHostSheetContent.kt and is not built.)
class NavigationHostContent : Function3<Any, Composer, Int, Unit> {
    constructor(
        context: Context,
        sheetState: ModalBottomSheetState,
        sessionProvider: SnackbarHostState,
        navigationState: MutableState<*>,
        navController: NavHostController,
        imageLoader: BottomSheetNavigator,
        tariffRepository: TicketViewModel,
        viewModel: StationViewModel,
        userSession: CheckInViewModel,
        locationProvider: IncidentViewModel,
        storedPreferences: NewsViewModel,
        accountSession: Lazy<AccountResetter>,
        routeState: CoroutineScope
    ) {
        // mode is set only here, to 0, the one value invoke's when handles.
        this.mode = 0
        this.navController = navController
        this.sessionProvider = sessionProvider
        this.context = context
        this.userSession = userSession
        this.navigationState = navigationState
        this.viewModel = viewModel
        this.accountSession = accountSession
        this.tariffRepository = tariffRepository
        this.sheetState = sheetState
        this.storedPreferences = storedPreferences
        this.imageLoader = imageLoader
        this.locationProvider = locationProvider
        this.routeState = routeState
    }

    val mode: Int
    val sheetState: ModalBottomSheetState

    /**
     * Nullable with private setters, yet the constructor assigns each one, so the !! reads in
     * invoke succeed.
     */
    var context: Context? = null
        private set
    var sessionProvider: SnackbarHostState? = null
        private set
    var navigationState: MutableState<*>? = null
        private set
    var navController: NavHostController? = null
        private set
    var imageLoader: BottomSheetNavigator? = null
        private set
    var tariffRepository: TicketViewModel? = null
        private set
    var viewModel: StationViewModel? = null
        private set
    var userSession: CheckInViewModel? = null
        private set
    var locationProvider: IncidentViewModel? = null
        private set
    var storedPreferences: NewsViewModel? = null
        private set
    var accountSession: Lazy<AccountResetter>? = null
        private set
    var routeState: CoroutineScope? = null
        private set


    /**
     * scope is typed Any to fit Function3. In mode 0 it must be PaddingValues, because the cast
     * below throws ClassCastException for anything else.
     */
    override fun invoke(scope: Any, composer: Composer, changed: Int) {
        val modifierCompanion = Modifier
        when (mode) {
            0 -> {
                val innerPadding = scope as PaddingValues
                // Bits 0xe carry the padding's change state. When the caller leaves them at 0, the
                // composer compares the padding with the last one and sets 4 if it differs or 2 if
                // it is equal. For example, AppScaffoldContent passes 0, so an unchanged padding
                // gives dirty = 2.
                val dirty = if ((changed and 0xe) == 0) {
                    changed or (if (composer.changed(innerPadding)) 4 else 2)
                } else {
                    changed
                }
                // Skipping needs exactly 18 under mask 0x5b, meaning the 2 bit and the 16 bit with
                // no other masked bit. dirty = 2 gives 2 and dirty = 4 gives 0, so with changed 0
                // from AppScaffoldContent this body is rebuilt on every call.
                if ((dirty and 0x5b) == 18) {
                    val skippingComposer = composer
                    if (skippingComposer.skipping) {
                        skippingComposer.skipToGroupEnd()
                        return
                    }
                }
                // Applied to the Box so the graph and the snackbar stay clear of the Scaffold's
                // bottom bar.
                val modifier = modifierCompanion.padding(innerPadding)
                // Read into non-null locals once, so the lambda below captures plain values.
                val navController = navController!!
                val sessionProvider = sessionProvider!!
                val context = context!!
                val userSession = userSession!!
                val navigationState = navigationState!!
                val viewModel = viewModel!!
                val accountSession = accountSession!!
                val tariffRepository = tariffRepository!!
                val storedPreferences = storedPreferences!!
                val imageLoader = imageLoader!!
                val locationProvider = locationProvider!!
                val routeState = routeState!!
                // The box holds the graph and, above it, the snackbar host.
                val content = @Composable {
                    Box(modifier) {
                        // Screen.JourneyGraph.route is the start destination, so it has to be one
                        // of the routes the NavGraphContent builder adds.
                        NavHost(
                            navController,
                            Screen.JourneyGraph.route,
                            builder = NavGraphContent(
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
                            )
                        )
                        val bottomCenter = Alignment.BottomCenter
                        // This comes after the graph, so within the same parent it follows the graph,
                        // anchored with the bottomCenter alignment.
                        // White text on the palette's dark grey: the theme's surface colours (pale pink on white) don't read.
                        SnackbarHost(sessionProvider, Modifier.align(bottomCenter)) {
                            // Color(ULong) wraps the number as Compose's packed colour value, so
                            // each palette entry must already be in that packing.
                            Snackbar(it, backgroundColor = Color(ExtendedPalette.darkGray.toULong()), contentColor = Color(ExtendedPalette.white.toULong()))
                        }
                        // A journey error the station view model reports shows in that snackbar (a network error
                        // doesn't: ResultForwardCoroutine) and is then cleared; the snackbar runs in the tabs' scope,
                        // which the clearing doesn't end.
                        val error = viewModel.pendingStationFlow.collectAsState().value as? JourneyUiErrorState
                        // The as? cast above turns null or any non-error value into null. Keyed on
                        // that value, the effect reruns only when it changes, including the change
                        // back to null after clearing. Each run launches a new
                        // ResultForwardCoroutine with the current value.
                        LaunchedEffect(error) {
                            // ResultForwardCoroutine is cast to the suspend block type that launch
                            // takes. Its third argument sets pendingStationFlow back to null.
                            @Suppress("UNCHECKED_CAST")
                            routeState.launch(block = ResultForwardCoroutine(error, sessionProvider, { viewModel.pendingStationFlow.value = null }, null) as suspend CoroutineScope.() -> Unit)
                        }
                    }
                }
                @Suppress("UNCHECKED_CAST")
                (content as (Composer, Int) -> Unit)(composer, 0)
            }
        }
    }
}
