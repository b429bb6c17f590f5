/*
 * Builds the app's navigation graph by registering each route either as a full screen with
 * composable or as a modal sheet with the accompanist bottomSheet, which needs the experimental
 * opt-in. The caller passes in the view models and state holders once, and the destinations share
 * those instances. For example, StationBottomSheet, RideOptions and the journey screens all read
 * and write the same StationViewModel. Routes ending in a placeholder such as "/{urlAddon}" only
 * match when navigation fills in that segment.
 */
@file:OptIn(com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi::class)

package de.db.dbs.zalbevik.navigation

import android.content.Context
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import de.db.dbs.zalbevik.common.util.lifecycle.LifecycleObserverEffect
import androidx.lifecycle.LifecycleOwner
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.checkin4.CheckInViewModel
import com.google.accompanist.navigation.material.bottomSheet
import app.core.AccountResetter
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.MutableState
import app.debug.IncidentViewModel
import kotlinx.coroutines.CoroutineScope
import app.news.NewsViewModel
import app.journey.model.CheckInStation
import app.journey.model.StationSelectionType
import app.journey4.StationViewModel
import app.ticket2.TicketViewModel
import androidx.compose.runtime.currentComposer
import app.reflect.JourneyTicket
import app.reflect.RouteContent
import de.db.dbs.traviolib.api.v1.model.TravelClassType as TravelClass

/**
 * Registers every screen and bottom sheet. Several routes share one screen: JourneyScreen serves
 * JourneyGraph, JourneyAnimationScreen/{type}, CheckedInScreen and BeOutScreen. NavigationHostLambda serves
 * CheckInScreen and OnJourneyScreen.
 */
fun NavGraphBuilder.AppNavGraph(
    context: Context,
    ticketState: ModalBottomSheetState,
    rideState: SnackbarHostState,
    sheetState: MutableState<*>,
    navController: NavHostController,
    tutorialState: com.google.accompanist.navigation.material.BottomSheetNavigator,
    historyRepository: TicketViewModel,
    viewModel: StationViewModel,
    userRepository: CheckInViewModel,
    incidentViewModel: IncidentViewModel,
    newsRepository: NewsViewModel,
    lazyRepository: Lazy<AccountResetter>,
    scope: CoroutineScope
) {
    composable(NavigationScreen.CheckInScreen.route) {
        // As on the main tab's check-in screen, the station updates (a check-in stops them) run while resumed; here the
        // activity's lifecycle, as the slide leaves this screen (stopping its entry) before the check-in reads the location.
        DisposableEffect(it, effect = LifecycleObserverEffect(context as LifecycleOwner, viewModel))
        // The trailing 1 is the only difference from OnJourneyScreen, which passes 0 to the same
        // lambda; the unchecked cast requires sheetState to hold a Boolean.
        NavigationHostLambda(context, userRepository, sheetState as MutableState<Boolean>, navController, 1)(it, currentComposer, 0)
    }
    // JourneyScreen gets the same StationViewModel that StationBottomSheet and RideOptions write
    // to, so their choices land in the state it is handed.
    composable(NavigationScreen.JourneyGraph.route) {
        JourneyScreen(
            viewModel = viewModel,
            navController
        )
    }
    // LaunchedEffect is keyed on userRepository, so the payment check runs once when the
    // destination enters composition, not on every recomposition.
    composable(NavigationScreen.CheckInScreenNew.route) {
        // As on the check-in home screen (ZalbevikErrorHandler): when the stored card runs out, the credit-card-expired sheet.
        LaunchedEffect(userRepository) { if (userRepository.shouldShowPaymentExpired()) NavigationAction2(navController, 13)() }
        JourneyScreenParentSegment(
            viewModel = viewModel,
            navController,
            lazyRepository
        )
    }
    // collectAsState re-filters whenever uiState emits; a null state or null station list reaches
    // showStationList as null rather than as an empty list.
    bottomSheet(NavigationScreen.StationBottomSheet.route) {
        // Only stations that can still be picked are offered
        val stations = (viewModel.uiState.collectAsState().value?.stations as List<CheckInStation?>?)?.filter {
            it?.type == StationSelectionType.SELECTABLE ||
                    it?.type == StationSelectionType.SELECTED
        }

        // The selection is written to the view model before the sheet is popped, so the screen
        // underneath already holds the new station when it is shown again.
        showStationList(stations = stations) { station ->
            viewModel.selectStation(station)
            navController.popBackStack()
        }
    }
    // Both !! operators make a missing urlAddon argument throw instead of opening the web view
    // without an address.
    bottomSheet(NavigationScreen.WebViewBottomSheet.route + "/{urlAddon}") { backStackBuys ->
        val arguments = backStackBuys.arguments
        val url = arguments!!.getString("urlAddon")!!
        BottomSheetWebViewScreen(navController, url = url)
    }


    bottomSheet(NavigationScreen.RideOptions.route) {
        val ride = viewModel.uiState.value
        // Saved options win over journey values, which win over defaults: with no
        // selectedRideOptions and a journey with fellowTravellerCount 2, count is 2; with neither
        // it is 0, and the class falls back to the traveller's class and then to SECOND.
        val count = ride.selectedRideOptions?.additionalTravellerCount ?: (ride.journey?.fellowTravellerCount ?: 0)
        val countFellow = ride.selectedRideOptions?.additionalChildrenTravellerCount ?: (ride.journey?.fellowChildrenTravellerCount ?: 0)
        val classTravel = ride.selectedRideOptions?.travelClass ?: (ride.traveller?.travelClass ?: TravelClass.SECOND)

        // Each setter is a TravelOptionSelector bound to one field (0 class, 1 adults, 2
        // children), and the sheet keeps both counts between 0 and 4.
        RideOptionsBottomSheet(
            navigationAction = { navController.popBackStack() },

            setClass = TravelOptionSelector(viewModel = viewModel, type = 0),
            addFellowTraveler = TravelOptionSelector(viewModel = viewModel, type = 1),

            addFellowChildrenBiTriTraveler = TravelOptionSelector(viewModel = viewModel, type = 2),

            maxTravellerCount = 4,
            minTravellerCount = 0,
            additionalTravellerCount = count,
            additionalChildrenTravellerCount = countFellow,
            selectedClass = classTravel
        )
    }
    composable(
        NavigationScreen.JourneyAnimationScreen.route + "/{type}"
    ) {

        JourneyScreen(
            viewModel = viewModel,
            navController

        )
    }

    composable(NavigationScreen.CheckedInScreen.route) {
        JourneyScreen(viewModel = viewModel, navController)

    }
    // Shares SnackbarLambda with BeOutBottomSheet, which passes 0 where this passes 1.
    composable(NavigationScreen.CheckInAnimationScreen.route) {
        SnackbarLambda(userRepository, navController, 1)(it, currentComposer, 0)
    }

    composable(NavigationScreen.BeOutScreen.route) {
        JourneyScreen(viewModel = viewModel, navController, userRepository)

    }

    composable(NavigationScreen.OnJourneyScreen.route) {
        NavigationHostLambda(context, userRepository, sheetState as MutableState<Boolean>, navController, 0)(it, currentComposer, 0)
    }

    composable(NavigationScreen.Route.route) {
        RouteContent(navigateBack = { navController.popBackStack() })
    }


    bottomSheet(NavigationScreen.FahrtOptionenBottomSheet.route) {
        BottomSheetTrackingServices(
            navController,
            userRepository
        )
    }
    bottomSheet(NavigationScreen.ManualStationBottomSheet.route) {
        BottomSheetAddStayScreen(
            navController,
            userRepository
        )
    }
    // JourneyTicket is rebuilt from the collected journey and traveller each time the state emits,
    // so the ticket follows the current ride.
    bottomSheet(route = NavigationScreen.TicketBottomSheet.route) {
        val state = viewModel.uiState.collectAsState().value
        TicketOverview(userRepository) { JourneyTicket(state.journey, state.traveller) }
    }
    bottomSheet(route = NavigationScreen.TicketBottomSheetNew.route) {
        PriceBottomScreen(viewModel)
    }
    // Despite its name this route is a full-screen composable, not a sheet.
    composable(NavigationScreen.BeOutBottomSheet.route){
        SnackbarLambda(userRepository, navController, 0)(it, currentComposer, 0)

    }


    // HistoryScreen, EditTicketBottomScreen and DetailTicketBottomScreen share one
    // ModalBottomSheetState and one TicketViewModel.
    composable(NavigationScreen.HistoryScreen.route) {
        HistoryScreen(viewModel = historyRepository, ticketState = ticketState, navController)
    }

    bottomSheet(NavigationScreen.DiscountTariffDetailsScreen.route) {
        // Inside bottomSheet, this is the sheet's ColumnScope and it is the back stack entry, so
        // the balance content and ResetTariffCard stack in one column.
        BalanceBottomSheet(0, historyRepository, context).drawBalanceSheet(this, it)
        ResetTariffCard(historyRepository)
    }

    bottomSheet(NavigationScreen.EditTicketBottomScreen.route) {
        EditTicketBottomScreen(
            navController = navController,
            historyViewModel = historyRepository,
            ticketState = ticketState
        )
    }
    bottomSheet(NavigationScreen.DetailTicketBottomScreen.route) {
        DetailTicketBottomScreen(
            navController = navController,
            historyViewModel = historyRepository,
            ticketState = ticketState
        )
    }
    bottomSheet(NavigationScreen.CreditCardExpiredBottomScreen.route) {
        CreditCardExpiredBottomScreen(navController)
    }
    composable(NavigationScreen.EditTicketConfirmationScreen.route) {
        EditTicketConfirmationScreen(navController)
    }
    composable(NavigationScreen.MoreScreen.route) {
        MoreScreen(newsRepository, navController)
    }

    composable(NavigationScreen.NewsScreen.route) {
        NewsScreen(navController, newsRepository)
    }

    composable(
        NavigationScreen.WhereToUseScreen.route + "/{urlAddon}"
    ) {
        WhereToUseScreen(navController)
    }

    // Qualified by package because the NewsScreen used for NewsScreen.route is a different
    // function with the same name.
    composable(NavigationScreen.NewsDetailScreen.route) {
        app.reflect.NewsScreen(navController, newsRepository)
    }

    composable(NavigationScreen.PaymentScreen.route) {
        UserPaymentScreen(navController)
    }

    composable(NavigationScreen.UserProfileScreen.route) {
        UserProfileScreen(navController)
    }
    bottomSheet(NavigationScreen.TutorialBottomSheet.route) {
        TutorialBottomSheetScreen(navController, tutorialState)
    }

    composable(NavigationScreen.DebugScreen.route) {
        DebugComponent()
    }

    // The sheet gets the caller's SnackbarHostState and CoroutineScope, so its messages use the
    // host owned above this graph.
    bottomSheet(route = NavigationScreen.IncidentScreen.route) {
        IncidentReportScreen(
            viewModel = incidentViewModel,
            navController = navController,
            rideModel = rideState,
            scope = scope
        )
    }
}
