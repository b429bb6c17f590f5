@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class, com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi::class)

package de.db.dbs.zalbevik.navigation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import app.debug.MoreScreenContent
import de.db.dbs.traviolib.ZalbevikLib
import app.userprofile.UserProfileContent
import kotlinx.coroutines.flow.StateFlow
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalLifecycleOwner
import de.db.dbs.zalbevik.common.util.lifecycle.LifecycleObserverEffect
import de.db.dbs.zalbevik.common.composable.component.permission.PermissionContentLambda
import de.db.dbs.zalbevik.common.composable.component.permission.PermissionListsKt
import de.db.dbs.zalbevik.common.composable.component.permission.PermissionType
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.checkin4.CheckInViewModel
import de.db.dbs.traviolib.api.v1.model.JourneyState
import de.db.dbs.traviolib.api.v1.model.PaymentInfo
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import app.checkin3.CreditCardExpiredContent
import app.checkin3.CreditCardExpiredState
import app.checkin3.PaymentInfoFlowProvider
import app.core.AccountResetter
import app.debug.Incident
import app.debug.IncidentErrorWatcher
import app.debug.IncidentSubmitter
import app.debug.UserProfileSyncer
import app.debug.IncidentViewModel
import app.pager.DispatchLambda
import app.journey.model.CheckInStation
import app.journey.model.JourneyState2
import app.journey4.NearestStationLoader
import app.journey4.StationViewModel
import app.journey.ui.LoadState
import routing.navigateTo
import androidx.lifecycle.viewModelScope
import app.news.ErrorObserver
import app.news.NewsViewModel
import app.theme2.appDimens
import app.theme2.titleStyle
import com.google.accompanist.navigation.material.BottomSheetNavigator
import app.reflect.TutorialSheet
import androidx.compose.runtime.currentComposer
import components.BackButton
import de.db.dbs.traviolib.api.v1.model.News
import de.db.dbs.zalbevik.NewsContentLambda
import de.db.dbs.zalbevik.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import remote.CursorUtil
import android.content.Intent
import android.provider.Settings
import androidx.compose.animation.core.Animatable
import app.checkin3.LocationIssue
import app.checkin3.TravelCardScreen
import app.checkin4.StationProvider
import app.journey.ui.BlockedReason
import app.travel.BahnCardType
import app.travel.SelectedOptions
import de.db.dbs.traviolib.api.v1.StationApi
import de.db.dbs.traviolib.api.v1.model.Station
import gc.CheckInBox
import app.map.StationMap
import android.location.Location
import app.di3.KoinContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import location.LocationFunction
import location.StationLocator
import location.StationService

/*
 * The destinations of the main tabs' graph (AppNavGraph) that stand nowhere else in the tree under
 * any name, written from their view models and the pieces beside them.
 */

/** A screen's frame: back (when given), headline, then the content. */
@Composable
private fun ScreenFrame(title: String, onBack: (() -> Unit)?, content: @Composable ColumnScope.() -> Unit) {
    Column(Modifier.fillMaxWidth().padding(appDimens().screenPadding)) {
        if (onBack != null) BackButton(onClick = onBack)
        Text(title, style = MaterialTheme.typography.titleStyle())
        content()
    }
}

/**
 * JourneyGraph and the journey routes: the graph's start leads on by the journey state (on a
 * journey to the checked-in screen, else to the check-in screen); the others show the journey with
 * its check-out and, after a be-out, its continue action (JourneyActionLambda 0 and 1), and the way to its ticket.
 */
@Composable
fun JourneyScreen(viewModel: StationViewModel, navController: NavHostController, checkInViewModel: CheckInViewModel? = null) {
    val state = viewModel.uiState.collectAsState().value
    val route = navController.currentBackStackEntry?.destination?.route
    // A be-out leads from the journey to the be-out route (BeOutNavigationJob), which shows the be-out's details.
    @Suppress("UNCHECKED_CAST")
    val libraryState = ZalbevikLib.getInstance().checkInCheckOutApi.journeyState.collectAsState() as State<JourneyState>
    if (route == NavigationScreen.CheckedInScreen.route) LaunchedEffect(libraryState.value) { BeOutNavigationJob(navController, libraryState)(this) }
    if (route == NavigationScreen.BeOutScreen.route && checkInViewModel != null && libraryState.value == JourneyState.ON_BE_OUT) {
        BottomSheetDelete(checkInViewModel, { navigateTo(navController, NavigationScreen.CheckInScreenNew) }, { navController.popBackStack() })
        return
    }
    if (route == NavigationScreen.JourneyGraph.route) {
        LaunchedEffect(state.journeyState) {
            val onJourney = state.journeyState == JourneyState2.ON_JOURNEY || state.journeyState == JourneyState2.ON_BE_OUT
            // As after the journey animation, the screen opens on a cleared back stack: back from it leaves the tabs
            // instead of coming back here, which would lead on to it again.
            navigateTo(navController, if (onJourney) NavigationScreen.CheckedInScreen else NavigationScreen.CheckInScreenNew)
        }
        return
    }
    // The journey animation leads on once its check-in or check-out is done, as the unbuilt
    // LambdaDispatcher (case 3) does by the route's type: to the journey, or back to the check-in.
    if (route == NavigationScreen.JourneyAnimationScreen.route + "/{type}") {
        val type = navController.currentBackStackEntry?.arguments?.getString("type")
        LaunchedEffect(state.animationState) {
            val next = when (type) { "CHECKIN" -> NavigationScreen.CheckedInScreen; "CHECKOUT" -> NavigationScreen.CheckInScreenNew; else -> null }
            if (state.animationState == LoadState.SUCCESS) if (next != null) navigateTo(navController, next) else navController.popBackStack()
        }
    }
    ScreenFrame(stringResource(R.string.titleCheckIn), null) {
        if (route == NavigationScreen.JourneyAnimationScreen.route + "/{type}") JourneyAnimationText(state.animationState, state.journeyState)
        Text(state.journey?.checkInStationName ?: stringResource(R.string.main_no_journey))
        if (state.journey != null) {
            Button(onClick = JourneyActionLambda(viewModel, navController, 0)) { Text(stringResource(R.string.checkin_check_out)) }
            // The ticket: the on-journey screen (NavigationAction2 11), whose ticket button opens the ticket sheet.
            Button(onClick = NavigationAction2(navController, 11)) { Text(stringResource(R.string.checkin_show_ticket)) }
        }
        if (state.journeyState == JourneyState2.ON_BE_OUT) {
            Button(onClick = JourneyActionLambda(viewModel, navController, 1)) { Text(stringResource(R.string.button_continue)) }
        }
    }
}

/**
 * The check-in screen over the station view model: the travel card screen (the location section with the station to
 * check in at, then the ride options with the profile's travel card), the check-in slider, and the sheets that change
 * the station and ride options.
 */
@Composable
fun JourneyScreenParentSegment(viewModel: StationViewModel, navController: NavHostController, lazyRepository: Lazy<AccountResetter>) {
    val state = viewModel.uiState.collectAsState().value
    // While the screen is resumed the station updates run and the journey state is synced.
    val owner = LocalLifecycleOwner.current
    DisposableEffect(owner, effect = LifecycleObserverEffect(owner, viewModel))
    val station: CheckInStation? = state.manualSelectedStation ?: state.nearestStation
    val stationApi = viewModel.getLocationState().stationRepository.stationApi
    // The travel card screen's station source: the chosen or nearest station of the ui state, as the library's station.
    val stationState = remember { mutableStateOf<Any?>(null) }
    stationState.value = station?.let { Station(it.evaId, it.name, it.latitude, it.longitude) }
    val provider = remember(stationApi) { object : StationProvider {
        override fun getLocationState(): MutableState<*> = stationState
        override fun getStationApi2(): StationApi = stationApi
    } }
    // The ride options chosen in their sheet (else the traveller's); the card row shows the profile's travel card.
    val ride = state.selectedRideOptions ?: StationViewModel.createMapConfig(viewModel)
    val options = remember { mutableStateOf(SelectedOptions(0, ride.travelClass, BahnCardType.NONE, 0, 0)) }
    options.value = SelectedOptions(ride.additionalTravellerCount, ride.travelClass, BahnCardType.NONE, ride.additionalChildrenTravellerCount, 0)
    val profile = ZalbevikLib.getInstance().userProfileApi.userProfileFlow.collectAsState()
    // What the blocked state says keeps location tracking from working.
    val issue = when (state.blockedState?.reason) {
        BlockedReason.MISSING_LOCATION_PERMISSION -> LocationIssue.NO_LOCATION
        BlockedReason.MISSING_BACKGROUND_LOCATION_PERMISSION -> LocationIssue.NO_BACKGROUND_LOCATION
        BlockedReason.MISSING_ACTIVITY_RECOGNITION_PERMISSION -> LocationIssue.NO_ACTIVITY
        BlockedReason.MISSING_GPS_PERMISSION -> LocationIssue.GPS_DISABLED
        else -> LocationIssue.ALL_GRANTED
    }
    val context = LocalContext.current
    // The check-in asks for its required permissions first (the permission component); once all are
    // given, the view model's blocked state drops its missing permission.
    @Suppress("UNCHECKED_CAST")
    PermissionContentLambda(PermissionListsKt.getRequiredPermissions() as List<PermissionType>, { viewModel.onPermissionChanged(null) }) {
        ScreenFrame(stringResource(R.string.titleCheckIn), null) {
            // The location card's switch shows whether location tracking is allowed; switching asks the view model to
            // check again. Back leaves the screen when it is not the tab's first; settings opens the location settings.
            TravelCardScreen(issue, provider, { viewModel.checkPermissions() }, { if (navController.previousBackStackEntry != null) navController.popBackStack() },
                { context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)) }, state.blockedState?.showMap == true,
                options, { stationApi.refreshStationsOnCurrentLocation() }, profile)
            CheckInTerms(NavigationAction(navController, 12), NavigationAction(navController, 14))
            CheckInPaymentButton(state.blockedState?.reason, NavigationAction(navController, 11))
            // Open for check-in (no blocked reason, no journey): the slider checks in as JourneyActionLambda's check-out,
            // LOADING, the view model's check-in (NearestStationLoader), then the journey animation (NavigationAction 10).
            // The library's location is a plain property (stopStationUpdates clears it): each fix the station locator takes
            // composes this again, so a fix at the same station brings the slider back.
            locationFixes().collectAsState(null).value
            val location = stationApi.currentLocation
            val traveller = state.traveller
            if (station != null && location != null && traveller != null && state.journeyState == JourneyState2.IDLE && state.blockedState?.let { it.reason == null } == true) {
                val offset = remember { Animatable(0f) }
                val progress = remember { Animatable(1f) }
                CheckInBox(60f, offset, progress) {
                    viewModel.sendAction(LoadState.LOADING)
                    viewModel.viewModelScope.launch { NearestStationLoader(viewModel, station, location, traveller) {}.load() }
                    NavigationAction(navController, 10)()
                }
            }
            Button(onClick = NavigationAction(navController, 13)) { Text(stringResource(R.string.station_list_title)) }
            Button(onClick = NavigationAction(navController, 9)) { Text(stringResource(R.string.ride_options_title)) }
            Button(onClick = NavigationAction(navController, 19)) { Text(stringResource(R.string.main_price)) }
            // The station map while the blocked state allows it (app.map.StationMap).
            if (state.blockedState?.showMap == true) StationMap(viewModel)
        }
    }
}

/** The fixes the library's station locator takes (none while the library has no locator). */
@Composable
private fun locationFixes(): Flow<Location> = remember {
    (KoinContext.koinApp?.koin?.getOrNull<StationService>() as? StationLocator)?.let { (it.locationProviderLazy.value as LocationFunction).locationFlow } ?: emptyFlow()
}

/** The price sheet of the check-in screen: whether a payment method is active for check-in. */
@Composable
fun PriceBottomScreen(viewModel: StationViewModel) {
    val paymentInfo = viewModel.uiState.collectAsState().value.paymentInfo
    ScreenFrame(stringResource(R.string.main_price), null) {
        Text(stringResource(if (paymentInfo?.isActivated == true) R.string.main_payment_active else R.string.user_profile_payment_none))
    }
}

/** The expired credit card sheet: pay with a new card or go back (PaymentExpiryDismiss: the notice counts as shown). */
@Composable
fun CreditCardExpiredBottomScreen(navController: NavHostController) {
    // The stored card's masked number (the library's payment info).
    val payment = (PaymentInfoFlowProvider() as StateFlow<PaymentInfo?>).collectAsState()
    val cardInfo = remember { derivedStateOf { payment.value?.maskedPAN.orEmpty() } }
    CreditCardExpiredContent(NavigationAction(navController, 8), PaymentExpiryDismiss(navController), CreditCardExpiredState(cardInfo))
}

/**
 * The more tab: MoreScreenContent over the library's profile (synced as it opens) and the unread news count; its rows open the
 * profile, the contact form (the incident report), the news, the usage area and the tutorial.
 */
@Composable
fun MoreScreen(newsViewModel: NewsViewModel, navController: NavHostController) {
    val profile = ZalbevikLib.getInstance().userProfileApi.userProfileFlow.collectAsState()
    // The profile (and payment info) loads from the backend when the tab opens, for the greeting's name.
    LaunchedEffect(Unit) { UserProfileSyncer(lazy { ZalbevikLib.getInstance().userProfileApi }).sync() }
    @Suppress("UNCHECKED_CAST")
    val unread = (newsViewModel.unreadCount as StateFlow<Int>).collectAsState()
    MoreScreenContent(profile, NavigationAction(navController, 17), NavigationAction(navController, 0), NavigationAction(navController, 1),
        NavigationAction(navController, 3), NavigationAction(navController, 2), {}, unread, LocalContext.current).renderMoreScreen()
}

/** The news list: NewsContentLambda's news variant over the view model, refreshed by pulling. */
@Suppress("UNCHECKED_CAST")
@Composable
fun NewsScreen(navController: NavHostController, viewModel: NewsViewModel) {
    val refreshing = viewModel.isLoading() as MutableState<Boolean>
    val pullRefreshState = rememberPullRefreshState(refreshing.value, { viewModel.refresh() })
    val snackbarHostState = remember { SnackbarHostState() }
    val news = remember { derivedStateOf { (viewModel.news.value as? List<News>).orEmpty() } }
    // A load error shows once in the list's snackbar (ErrorObserver, keyed on the error).
    val scope = rememberCoroutineScope()
    LaunchedEffect(viewModel.error.value) { ErrorObserver(scope, viewModel.error, snackbarHostState, viewModel, null).invoke(this, null) }
    NewsContentLambda(pullRefreshState, snackbarHostState, viewModel, navController, news, refreshing)()
}

/** The web sheet of a legal document (its file name is the route's urlAddon). */
@Composable
fun BottomSheetWebViewScreen(navController: NavHostController, url: String) {
    CursorUtil.WebContent(CursorUtil.CONTENT_BASE_URL + url, onClose = NavigationCallback(navController, 5))
}

/** The usage area document, full screen. */
@Composable
fun WhereToUseScreen(navController: NavHostController) {
    NavScreenContent(navController, 3).renderScreen(navController.currentBackStackEntry)
}

/** The payment step from the main tabs (NavScreenContent's kind 4). */
@Composable
fun UserPaymentScreen(navController: NavHostController) {
    NavScreenContent(navController, 4).renderScreen(navController.currentBackStackEntry)
}

/** The user profile (NavScreenContent's last kind: AppContainer.UserProfileContent). */
@Composable
fun UserProfileScreen(navController: NavHostController) {
    NavScreenContent(navController, 5).renderScreen(navController.currentBackStackEntry)
}

/**
 * The tutorial sheet from the more tab: closing it goes back. The sheet asks again while it hides, so only the
 * tutorial's own entry is popped.
 */
@Composable
fun TutorialBottomSheetScreen(navController: NavHostController, tutorialState: BottomSheetNavigator) {
    TutorialSheet({ navController.popBackStack(NavigationScreen.TutorialBottomSheet.route, true) }, tutorialState.navigatorSheetState, currentComposer, 0)
}

/**
 * The incident report: topic and message into the view model's incident. Send is DispatchLambda kind 5 (the loader
 * sends it while sendingState is set; an empty topic or message sets topicMissingState or messageMissingState
 * instead); once it is sent (sentState) IncidentSubmitter confirms it and leaves, and an error (errorState) shows
 * through IncidentErrorWatcher.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun IncidentReportScreen(viewModel: IncidentViewModel, navController: NavHostController, rideModel: SnackbarHostState, scope: CoroutineScope) {
    val incident = viewModel.incident
    val title = stringResource(R.string.incident_topic)
    val sent = stringResource(R.string.main_incident_sent)
    LaunchedEffect(viewModel.sentState.value, block = IncidentSubmitter(scope, viewModel, navController, viewModel.sentState, rideModel, sent, null) as suspend CoroutineScope.() -> Unit)
    LaunchedEffect(viewModel.errorState.value, block = IncidentErrorWatcher(scope, viewModel.errorState, rideModel, viewModel, null) as suspend CoroutineScope.() -> Unit)
    ScreenFrame(stringResource(R.string.main_incident), { navController.popBackStack() }) {
        // An empty topic (topicMissingState) or message (messageMissingState) that send refused is marked at its field
        // until it is edited.
        val topicEmpty = viewModel.topicMissingState as MutableState<Boolean>
        val messageEmpty = viewModel.messageMissingState as MutableState<Boolean>
        OutlinedTextField(incident.topic, { topicEmpty.value = false; viewModel.incidentState.value = Incident(it, incident.message) }, label = { Text(title) }, isError = topicEmpty.value)
        if (topicEmpty.value) Text(stringResource(R.string.text_field_empty_error), color = MaterialTheme.colors.error)
        OutlinedTextField(incident.message, { messageEmpty.value = false; viewModel.incidentState.value = Incident(incident.topic, it) }, label = { Text(stringResource(R.string.main_incident_message)) }, isError = messageEmpty.value)
        if (messageEmpty.value) Text(stringResource(R.string.text_field_empty_error), color = MaterialTheme.colors.error)
        Button(onClick = { DispatchLambda(viewModel, 5)() }, enabled = viewModel.sendingState.value != true) { Text(stringResource(R.string.main_send)) }
        SnackbarHost(rideModel)
    }
}
