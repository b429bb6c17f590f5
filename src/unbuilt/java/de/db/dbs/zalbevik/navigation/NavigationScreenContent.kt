package de.db.dbs.zalbevik.navigation

import app.ticket.k0_2
import app.ticket.p_2
import app.constants.a_2
import y3.h_2
import y3.x_2

/**
 * Picks the screen body for one destination by index (0 to 4). Any other index falls to the else
 * branch.
 */
class NavigationScreenContent(
    uiState: fd.w_2,
    navController: x_2,
    index: Int
) : Function3<h_2, h0.h_2, Int, Unit> {
    val index: Int
    val uiState: fd.w_2
    val navController: x_2

    init {
        this.index = index
        this.uiState = uiState
        this.navController = navController
    }

    /**
     * Only index 2 gets a ScreenViewModelAction; the other branches pass NavigationAction2
     * instances or z3.l_2 for their callbacks.
     */
    fun content(
        it: h_2,
        composer: h0.h_2
    ) {
        when (index) {
            0 -> {
                p_2.C(
                    a_2.a,
                    NavigationAction2(
                        navController,
                        0
                    ),
                    uiState,
                    composer,
                    512,
                    0
                )
            }
            1 -> {
                // Index 1 wires three callbacks, NavigationAction2 indices 1, 2 and 3, in that
                // argument order, so swapping them swaps targets.
                b7.a_2.a0(
                    a_2.a,
                    uiState,
                    NavigationAction2(
                        navController,
                        1
                    ),
                    NavigationAction2(
                        navController,
                        2
                    ),
                    NavigationAction2(
                        navController,
                        3
                    ),
                    composer,
                    64,
                    0
                )
            }
            2 -> {
                p_2.j(
                    a_2.a,
                    uiState,
                    ScreenViewModelAction(
                        uiState,
                        navController,
                        2
                    ),
                    z3.l_2(
                        navController,
                        1
                    ),
                    composer,
                    64,
                    0
                )
            }
            3 -> {
                jh.f0_2.k(
                    a_2.a,
                    NavigationAction2(
                        navController,
                        4
                    ),
                    uiState,
                    composer,
                    512,
                    0
                )
            }
            4 -> {
                // Index 4 uses NavigationAction2 5 (ClaimPhoneNumberScreen route) and 6
                // (PaymentScreen object).
                k0_2.a0(
                    a_2.a,
                    uiState,
                    NavigationAction2(
                        navController,
                        5
                    ),
                    NavigationAction2(
                        navController,
                        6
                    ),
                    composer,
                    64,
                    0
                )
            }
            else -> {
                // Every index other than 0 to 4 lands here and uses z3.l_2 with tag 2. Index 2
                // uses tag 1.
                jh.f0_2.E(
                    a_2.a,
                    uiState,
                    z3.l_2(
                        navController,
                        2
                    ),
                    composer,
                    64,
                    0
                )
            }
        }
    }

    /**
     * The third argument is ignored, so there is no skip check and content runs on every call.
     */
    override operator fun invoke(
        it: h_2,
        composer: h0.h_2,
        unused: Int
    ) {
        content(it, composer)
    }
}
