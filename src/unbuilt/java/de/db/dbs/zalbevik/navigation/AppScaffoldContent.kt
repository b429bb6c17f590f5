package de.db.dbs.zalbevik.navigation

import android.content.Context
import app.compose.d4_2
import app.compose.i3_2
import app.compose.r4_2
import h0.a1_2
import y3.x_2

/**
 * The top-level scaffold. The bottom bar gets the navigation and session objects, and the body is
 * NavigationHostContent in mode 0.
 */
class AppScaffoldContent(
    navController: x_2,
    userSession: vc.p_2,
    storedPreferences: ad.g_2,
    mainTabRequest: tj.w_2,
    accountSession: qg.g_2,
    sessionProvider: r4_2,
    context: Context,
    navigationState: a1_2,
    viewModel: sc.j_2,
    tariffRepository: ib.k0_2,
    sheetState: i3_2,
    imageLoader: y5.c_2,
    locationProvider: xc.x_2,
    routeState: tj.w_2
) : Function2<h0.h_2, Int, Unit> {
    val navController: x_2
    val userSession: vc.p_2
    val storedPreferences: ad.g_2
    /**
     * Only the bottom bar receives this. routeState, although the same type, goes only to the
     * body.
     */
    val mainTabRequest: tj.w_2
    val accountSession: qg.g_2
    val sessionProvider: r4_2
    val context: Context
    val navigationState: a1_2
    val viewModel: sc.j_2
    val tariffRepository: ib.k0_2
    val sheetState: i3_2
    val imageLoader: y5.c_2
    val locationProvider: xc.x_2
    val routeState: tj.w_2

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
        composer: h0.h_2,
        i: Int
    ) {
        // The skip check needs both conditions. Example: i = 2 gives 2 and 11 = 2, so C() is
        // consulted; i = 3 gives 3, so the scaffold is always rebuilt.
        if ((i and 11) != 2 || !(composer as h0.v_2).C()) {
            // The bottom bar lambda is wrapped once under its own fixed key and passed into the
            // fourth slot of d4_2.a.
            val bottomBar = z8.b_2.b0(
                composer, -766968480, BottomNavigationBarContent(
                    navController,
                    userSession,
                    storedPreferences,
                    mainTabRequest,
                    accountSession
                )
            )
            // The body goes in under a second fixed key. Its NavigationHostContent is built with
            // the main constructor, so mode 0 and all graph fields are non-null.
            d4_2.a(
                null, null, null, bottomBar, null, null, 0, false, null, false, null, 0.0f, 0L, 0L, 0L, 0L,
                0L, z8.b_2.b0(
                    composer, 1069340504, NavigationHostContent(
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
                ), composer, 3072, 12582912, 131063
            )
            return
        }
        (composer as h0.v_2).Y()
    }
}
