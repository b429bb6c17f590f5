/*
 * Draws the route planner's sheet body, choosing the branch by the ordinal of the kd.v_2 value in
 * sheetContentState. Ordinals 1 to 3 call db.p_2.M with the same sheet state and two integer
 * values, differing only in the station state they read and the index given to kd.s_2. Ordinal 4
 * calls db.k0_2.z, ordinal 5 shows the selected route with its matching tariff, and ordinal 0
 * calls v.r_2.a. The constructor sets mode to 1 and fills every nullable field, so the !! reads in
 * invoke hold. Each branch opens with its own f0 call, and all branches close at the one r(false)
 * call.
 */
package de.db.dbs.zalbevik.navigation

// The route planner's sheet content: mode 1 of NavigationHostContent, split out of it under a name
// of its own (so that the built mode 0 keeps its class). It needs the
// sheet kinds, controller and sheets (kd.*, db.p_2.M, db.k0_2.z, z3.f_2, tj.z_2.J) that stand nowhere,
// and ParsedTariffInformation, whose TarifInformation needs the library's internal discount DTO;
// nothing in the tree builds this mode.

import de.db.dbs.zalbevik.route.model.ParsedTariffInformation
import de.db.dbs.zalbevik.route.model.Route
import de.db.dbs.traviolib.api.v1.model.Station
import h0.a1_2
import h0.p2_2
import app.ui.journey.i1_2
import app.compose.i3_2

class NavigationHostSheetContent : Function3<Any, h0.h_2, Int, Unit> {
    /**
     * invoke's when has only an else branch, so this value does not change what is drawn.
     */
    val mode: Int
    val sheetState: i3_2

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

    /**
     * Nullable with private setters, but the constructor assigns every one, so none is null after
     * construction.
     */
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
            else -> {
                // Under mask 0x51, only the 16 bit may be set for the skip check. For example,
                // changed = 16 gives 16, so if C() returns true, Y() runs and nothing is drawn;
                // changed = 0 gives 0 and the sheet is drawn.
                if ((changed and 0x51) == 16) {
                    val skippingComposer = composer as h0.v_2
                    if (skippingComposer.C()) {
                        skippingComposer.Y()
                        return
                    }
                }
                // The cast throws ClassCastException if the state holds anything but a kd.v_2.
                // Otherwise its ordinal picks the branch.
                val sheetType = sheetContentState!!.value as kd.v_2
                val ordinal = sheetType.ordinal
                val composerImpl = composer as h0.v_2
                when (ordinal) {
                    1 -> {
                        composerImpl.f0(224741561)
                        val stationState = departureStationState!!
                        val selectedStation = stationState.value as Station?
                        val firstValue = (firstValueState!!.value as Number).toInt()
                        // Both values may be any Number and are cut to Int by toInt, so 3.9
                        // becomes 3. A value that is not a Number makes the cast throw.
                        val secondValue = (secondValueState!!.value as Number).toInt()
                        // Apart from the station state, the last argument is what sets the three
                        // kd.s_2 callbacks apart: 0 here, 1 for arrival and 2 for the manual
                        // station.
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
                        // editState, resultState and sheetController are the same objects that the
                        // station branches pass to kd.s_2.
                        db.k0_2.z(
                            sheetState,
                            z3.f_2(editState!!, resultState!!, sheetController!!, uiState!!, 1),
                            composerImpl,
                            0
                        )
                    }
                    5 -> {
                        composerImpl.f0(224744558)
                        // A null route draws nothing in this branch beyond the f0 and r(false)
                        // calls.
                        val selectedRoute = selectedRouteState!!.value as Route?
                        if (selectedRoute != null) {
                            var tariffInfo: ParsedTariffInformation? = null
                            // A linear search for the first tariff whose retrieveRouteId equals
                            // the route id. With no match, tariffInfo stays null and is passed as
                            // null. For example, with tariffs for routes r1 and r2 and r2
                            // selected, the second tariff is used. An element that is not a
                            // ParsedTariffInformation makes the cast throw.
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
                        v.r_2.a(i1_2.h(modifierCompanion), composerImpl, 6)
                    }
                    else -> composerImpl.f0(224744975)
                }
                // Reached after every branch, including the else for ordinals above 5, so every
                // path that called f0 also calls r(false) once.
                composerImpl.r(false)
            }
        }
    }
}
