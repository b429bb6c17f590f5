/*
 * Draws or routes the journey destinations of the navigation host, picked by the screen code fixed
 * at construction. Code 0 fills the journey container from the view model's current journey and
 * the repository's beOut session data. Code 1 redirects to the checked-in or check-in screen
 * according to the journey state, and code 2 plays the check-in animation from collected state.
 * Any other code shows the journey screen container. Button taps go through JourneyActionLambda
 * with codes 0, 1 and 2.
 */
package de.db.dbs.zalbevik.navigation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import animations.CheckInAnimation
import constants.screenModifier
import app.data.CheckInRepository
import app.ticket.JourneyComposeContainer
import app.journey.model.BeOutData
import journeymodel.JourneyState
import navhost.JourneyScreenContainer
import app.journey4.StationViewModel
import utils.toOffsetDateTime

class JourneyScreenLambda(
    private val viewModel: StationViewModel,
    private val navController: NavHostController,
    private val screen: Int
) : Function3<NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(entry: NavBackStackEntry, composer: Composer, changed: Int) {
        when (screen) {
            0 -> {
                val modifier = screenModifier

                // A missing journey gives an empty station name, while the verified check-in time
                // stays null.
                val checkInStationName = viewModel.uiState.value.journey?.checkInStationName
                    ?: ""

                val verifiedCheckInTime =
                    viewModel.uiState.value.journey?.verifiedCheckInTime

                // The repository must be a CheckInRepository or the cast throws; without beOut
                // session data, beOut stays null.
                val beOut = (viewModel.repository() as CheckInRepository).session.beOut?.run {
                    BeOutData(
                        checkOutTime.toOffsetDateTime(),
                        beOutTime.toOffsetDateTime(),
                        stationName
                    )
                }

                JourneyComposeContainer(
                    modifier,
                    checkInStationName,
                    verifiedCheckInTime,
                    beOut,
                    JourneyActionLambda(viewModel, navController, 0),
                    JourneyActionLambda(viewModel, navController, 1),
                    composer,
                    4608,
                    0
                )

            }

            1 -> {
                // Any state other than ON_JOURNEY sends the user to the new check-in screen.
                val journeySection = if (viewModel.uiState.value.journeyState == JourneyState.ON_JOURNEY) {
                    NavigationScreen.CheckedInScreen
                } else {
                    NavigationScreen.CheckInScreenNew
                }

                // Navigate only when the target screen is not already shown
                if (navController.currentDestination?.route != journeySection.route) {
                    navController.navigate(journeySection.route)
                }
            }

            2 -> {
                // collectAsState subscribes the animation to the flow, so each new state
                // recomposes it, unlike the direct value reads in branch 0.
                val uiState = viewModel.uiState.collectAsState(composer)
                CheckInAnimation(
                    uiState.value.checkInResult,
                    uiState.value.journeyState,
                    NavigationEventLambda(3, entry, navController),
                    NavControllerLambda(navController, 18),
                    composer,
                    0
                )
            }

            else -> {
                JourneyScreenContainer(
                    screenModifier,
                    viewModel,
                    NavControllerLambda(navController, 19),
                    NavControllerLambda(navController, 20),
                    JourneyActionLambda(viewModel, navController, 2),
                    composer,
                    64,
                    0
                )
            }
        }

    }

}
