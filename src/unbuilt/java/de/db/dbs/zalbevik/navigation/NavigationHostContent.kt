package de.db.dbs.zalbevik.navigation

import android.content.Context
import androidx.compose.ui.platform.b1_2
import androidx.compose.ui.platform.e2_2
import app.ui.compose.g1_2
import app.compose.i3_2
import app.compose.r4_2
import de.db.dbs.zalbevik.route.model.ParsedTariffInformation
import de.db.dbs.zalbevik.route.model.Route
import de.db.dbs.traviolib.api.v1.model.Station
import h0.a1_2
import h0.p2_2
import app.ui.journey.i1_2
import app.ui.journey.y0_2

// Mode 0 is the scaffold body hosting the navigation graph, mode 1 the modal bottom sheet content.
class NavigationHostContent : Function3<Any, h0.h_2, Int, Unit> {
    /**
     * Mode 0 constructor. It fills only the navigation-graph fields; every sheet field stays null.
     */
    constructor(
        context: Context,
        sheetState: i3_2,
        sessionProvider: r4_2,
        navigationState: a1_2,
        navController: y3.x_2,
        imageLoader: y5.c_2,
        tariffRepository: ib.k0_2,
        viewModel: sc.j_2,
        userSession: vc.p_2,
        locationProvider: xc.x_2,
        storedPreferences: ad.g_2,
        accountSession: qg.g_2,
        routeState: tj.w_2
    ) {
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

    /**
     * Mode 1 constructor. It fills only the sheet fields, so the mode 0 fields stay null. A mode 0
     * branch that ran on this instance would fail at its first !!.
     */
    constructor(
        sheetContentState: a1_2,
        departureStationState: a1_2,
        firstValueState: a1_2,
        secondValueState: a1_2,
        sheetState: i3_2,
        arrivalStationState: a1_2,
        manualStationState: a1_2,
        selectedRouteState: a1_2,
        sheetController: kd.m_2,
        editState: a1_2,
        resultState: a1_2,
        uiState: p2_2,
        tariffsState: a1_2
    ) {
        this.mode = 1
        this.sheetContentState = sheetContentState
        this.departureStationState = departureStationState
        this.firstValueState = firstValueState
        this.secondValueState = secondValueState
        this.sheetState = sheetState
        this.arrivalStationState = arrivalStationState
        this.manualStationState = manualStationState
        this.selectedRouteState = selectedRouteState
        this.sheetController = sheetController
        this.editState = editState
        this.resultState = resultState
        this.uiState = uiState
        this.tariffsState = tariffsState
    }

    val mode: Int
    /**
     * This is the only field that both constructors set, which is why it can be a non-null val.
     */
    val sheetState: i3_2

    var context: Context? = null
        private set
    var sessionProvider: r4_2? = null
        private set
    var navigationState: a1_2? = null
        private set
    var navController: y3.x_2? = null
        private set
    var imageLoader: y5.c_2? = null
        private set
    var tariffRepository: ib.k0_2? = null
        private set
    var viewModel: sc.j_2? = null
        private set
    var userSession: vc.p_2? = null
        private set
    var locationProvider: xc.x_2? = null
        private set
    var storedPreferences: ad.g_2? = null
        private set
    var accountSession: qg.g_2? = null
        private set
    var routeState: tj.w_2? = null
        private set

    var sheetContentState: a1_2? = null
        private set
    var departureStationState: a1_2? = null
        private set
    var firstValueState: a1_2? = null
        private set
    var secondValueState: a1_2? = null
        private set
    var arrivalStationState: a1_2? = null
        private set
    var manualStationState: a1_2? = null
        private set
    var selectedRouteState: a1_2? = null
        private set
    var sheetController: kd.m_2? = null
        private set
    var editState: a1_2? = null
        private set
    var resultState: a1_2? = null
        private set
    var uiState: p2_2? = null
        private set
    var tariffsState: a1_2? = null
        private set

    override fun invoke(scope: Any, composer: h0.h_2, changed: Int) {
        val modifierCompanion = t0.h_2.a
        when (mode) {
            0 -> {
                val innerPadding = scope as y0_2
                // The 0xe bits of changed describe the scope argument. When they are 0, they are
                // filled with 4 or 2 according to composerImpl.e(innerPadding).
                val dirty = if ((changed and 0xe) == 0) {
                    changed or (if ((composer as h0.v_2).e(innerPadding)) 4 else 2)
                } else {
                    changed
                }
                // Example: changed = 16 leaves the 0xe bits clear. If e() gives 2, dirty = 18, and
                // 18 and 0x5b = 18, so the skip check runs. With 4, dirty = 20, and 20 and 0x5b =
                // 16, so the body always runs.
                if ((dirty and 0x5b) == 18) {
                    val skippingComposer = composer as h0.v_2
                    if (skippingComposer.C()) {
                        skippingComposer.Y()
                        return
                    }
                }
                val modifier = h1.c_2.h1(modifierCompanion, innerPadding)
                // These fields are set only by the mode 0 constructor, so the !! holds whenever
                // mode is 0.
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
                val composerImpl = composer as h0.v_2
                composerImpl.f0(733328855)
                val measurePolicy = v.r_2.c(ni.i_2.l, false, composerImpl)
                composerImpl.f0(-1323940314)
                val density = composerImpl.j(b1_2.e) as g2.b_2
                val layoutDirection = composerImpl.j(b1_2.k) as g2.j_2
                val viewConfiguration = composerImpl.j(b1_2.o) as e2_2
                val nodeFactory = o1.g_2.b
                val materializedModifier = g1_2.P1(modifier)
                // This branch always ends in a NullPointerException; the lines below assume
                // composerImpl.a is an h0.d_2.
                if (composerImpl.a !is h0.d_2) {
                    gl.h_2.H1()
                    throw NullPointerException()
                }
                composerImpl.i0()
                // The flag L picks between k(nodeFactory) and v0(); after that, both paths set the
                // same measure policy, density and layout direction.
                if (composerImpl.L) {
                    composerImpl.k(nodeFactory)
                } else {
                    composerImpl.v0()
                }
                composerImpl.x = false
                gl.h_2.C2(composerImpl, measurePolicy, o1.g_2.e)
                gl.h_2.C2(composerImpl, density, o1.g_2.d)
                gl.h_2.C2(composerImpl, layoutDirection, o1.g_2.f)
                q.t_2.v(
                    0,
                    materializedModifier,
                    q.t_2.h(composerImpl, viewConfiguration, o1.g_2.g, composerImpl),
                    composerImpl,
                    2058660585,
                    -2137368960
                )
                // The graph starts at Screen.JourneyGraph.route. NavGraphContent receives the same
                // thirteen dependencies this instance was built with, including the shared
                // sheetState.
                gl.h_2.R(
                    navController,
                    Screen.JourneyGraph.route,
                    null,
                    null,
                    NavGraphContent(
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
                    ),
                    composerImpl,
                    8,
                    12
                )
                val bottomCenter = ni.i_2.s
                // This comes after the graph, so within the same parent it follows the graph,
                // anchored with the bottomCenter alignment.
                b7.a_2.h0(sessionProvider, v.n_2(bottomCenter, false), null, composerImpl, 6, 4)
                ea.a_2.A(composerImpl, false, false, true, false)
                composerImpl.r(false)
            }
            else -> {
                // Sheet mode has its own skip mask, 0x51. Example: changed = 16 gives 16, so C()
                // decides; changed = 17 gives 17, so the sheet is always rebuilt.
                if ((changed and 0x51) == 16) {
                    val skippingComposer = composer as h0.v_2
                    if (skippingComposer.C()) {
                        skippingComposer.Y()
                        return
                    }
                }
                // The sheet kind comes from the enum ordinal of sheetContentState's value. A value
                // that is not a kd.v_2 throws ClassCastException.
                val sheetType = sheetContentState!!.value as kd.v_2
                val ordinal = sheetType.ordinal
                val composerImpl = composer as h0.v_2
                // Each branch, else included, calls f0 once with its own key, matching the one
                // r(false) after the when. A new branch needs a distinct key and exactly one f0.
                when (ordinal) {
                    // Ordinals 1, 2 and 3 build the same station sheet from departure, arrival and
                    // manual station state. They pass 0, 1 and 2 to kd.s_2 so the selection goes
                    // back to the right state.
                    1 -> {
                        composerImpl.f0(224741561)
                        val stationState = departureStationState!!
                        val selectedStation = stationState.value as Station?
                        val firstValue = (firstValueState!!.value as Number).toInt()
                        val secondValue = (secondValueState!!.value as Number).toInt()
                        val onStationSelected = kd.s_2(stationState, sheetController!!, editState!!, resultState!!, 0)
                        db.p_2.M(sheetState, firstValue, secondValue, null, selectedStation, onStationSelected, composerImpl, 32768, 8)
                    }
                    2 -> {
                        composerImpl.f0(224742330)
                        val stationState = arrivalStationState!!
                        val selectedStation = stationState.value as Station?
                        val firstValue = (firstValueState!!.value as Number).toInt()
                        val secondValue = (secondValueState!!.value as Number).toInt()
                        db.p_2.M(
                            sheetState,
                            firstValue,
                            secondValue,
                            null,
                            selectedStation,
                            kd.s_2(stationState, sheetController!!, editState!!, resultState!!, 1),
                            composerImpl,
                            32768,
                            8
                        )
                    }
                    3 -> {
                        composerImpl.f0(224743095)
                        val stationState = manualStationState!!
                        val selectedStation = stationState.value as Station?
                        val firstValue = (firstValueState!!.value as Number).toInt()
                        val secondValue = (secondValueState!!.value as Number).toInt()
                        val onStationSelected = kd.s_2(stationState, sheetController!!, editState!!, resultState!!, 2)
                        db.p_2.M(sheetState, firstValue, secondValue, null, selectedStation, onStationSelected, composerImpl, 32768, 8)
                    }
                    4 -> {
                        composerImpl.f0(224743853)
                        // The edit sheet. It gets editState, resultState, sheetController and
                        // uiState through z3.f_2 with tag 1.
                        db.k0_2.z(
                            sheetState,
                            z3.f_2(editState!!, resultState!!, sheetController!!, uiState!!, 1),
                            composerImpl,
                            0
                        )
                    }
                    5 -> {
                        composerImpl.f0(224744558)
                        // With no selected route, nothing is drawn beyond the f0/r pair.
                        val selectedRoute = selectedRouteState!!.value as Route?
                        if (selectedRoute != null) {
                            var tariffInfo: ParsedTariffInformation? = null
                            // Linear search that keeps the first tariff whose retrieveRouteId()
                            // equals the route id. When nothing matches, tariffInfo stays null and
                            // is passed as null. Each element must be a ParsedTariffInformation,
                            // or the cast throws.
                            for (tariff in tariffsState!!.value as List<*>) {
                                if ((tariff as ParsedTariffInformation).retrieveRouteId() == selectedRoute.id) {
                                    tariffInfo = tariff
                                    break
                                }
                            }
                            tj.z_2.J(null, selectedRoute, tariffInfo, composerImpl, 576, 1)
                        }
                    }
                    0 -> {
                        composerImpl.f0(224744934)
                        // Ordinal 0 puts only a placeholder built from i1_2.h on the modifier.
                        v.r_2.a(i1_2.h(modifierCompanion), composerImpl, 6)
                    }
                    else -> composerImpl.f0(224744975)
                }
                composerImpl.r(false)
            }
        }
    }
}
