/*
 * Acts as a no-argument callback that the journey screens hand to their buttons, where the action
 * code fixed at construction decides what a tap does. Code 1 starts a payment load and goes back
 * one screen. Any other code starts a journey load and moves to the checkout route.
 */
package de.db.dbs.zalbevik.navigation

import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import app.journey.ui.LoadState
import kotlinx.coroutines.launch
import app.journey4.JourneyLoader
import app.journey4.PaymentLoader
import app.journey4.StationViewModel

class JourneyActionLambda(
    private val viewModel: StationViewModel,
    private val navController: NavHostController,
    private val action: Int
) : Function0<Unit> {
    override fun invoke() {
        invoke2()
    }

    fun invoke2() {
        when (action) {
            // Loading is posted before the launch, so it is already set when the route changes;
            // the launch does not wait for the load to finish.
            0 -> {

                viewModel.sendAction(LoadState.LOADING)
                viewModel.viewModelScope.launch(block = JourneyLoader(viewModel, null))
                addJourneyAnimationRoute(navController, "CHECKOUT")
            }

            // Pops the current screen without waiting for the payment load to finish.
            1 -> {

                viewModel.viewModelScope.launch { PaymentLoader(viewModel).load() }
                navController.popBackStack()
            }

            else -> {

                viewModel.sendAction(LoadState.LOADING)
                viewModel.viewModelScope.launch(block = JourneyLoader(viewModel, null))
                addJourneyAnimationRoute(navController, "CHECKOUT")
            }
        }
    }
}
