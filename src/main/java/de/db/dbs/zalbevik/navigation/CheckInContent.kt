package de.db.dbs.zalbevik.navigation

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.checkin3.LocationIssue
import app.checkin4.CheckInViewModel
import app.format.formatDateTime
import app.location.PermissionRequest
import app.travelcard.TravelCard
import app.theme2.appDimens
import app.theme2.titleStyle
import app.travel.SelectedOptions
import de.db.dbs.traviolib.ZalbevikLib
import de.db.dbs.traviolib.api.v1.model.JourneyState
import de.db.dbs.traviolib.api.v1.model.PaymentInfo
import de.db.dbs.traviolib.api.v1.model.TravelCardType
import de.db.dbs.traviolib.api.v1.model.UserProfile
import de.db.dbs.traviolib.api.v1.model.Station
import de.db.dbs.zalbevik.R
import gc.CheckInBox
import kotlinx.coroutines.flow.StateFlow

/**
 * The on-journey screen's body (JourneyCheckInScreen, NavigationHostLambda's kind 0): its headline, then, while a
 * location issue keeps tracking from working, that issue (PermissionStateContent); else the journey's check-in
 * station and time, its travellers, the ticket and the check-out button (a progress indicator while checking
 * out), which asks first (EndJourneyDialog).
 */
@Composable
fun CheckedInContent(viewModel: CheckInViewModel, onShowTicket: () -> Unit, modifier: Modifier, permissionState: LocationIssue = LocationIssue.ALL_GRANTED) {
    Column(modifier.fillMaxWidth().padding(appDimens().screenPadding)) {
        JourneyHeadline(permissionState)
        // The library's journey state, not the view model's check-in flag (the check-in animation clears that flag as it leads here).
        val journey = if (ZalbevikLib.getInstance().checkInCheckOutApi.journeyState.collectAsState().value != JourneyState.IDLE) viewModel.journey else null
        val showEndDialog = remember { mutableStateOf(false) }
        if (permissionState != LocationIssue.ALL_GRANTED) {
            PermissionStateContent(permissionState)
        } else if (journey != null) {
            Text(
                stringResource(R.string.checkin_checked_in, journey.checkInStationName, journey.verifiedCheckInTime.formatDateTime()),
                style = MaterialTheme.typography.titleStyle()
            )
            Text(stringResource(R.string.checkin_options_summary, journey.additionalAdultTravelers, journey.childrenCount, journey.bicyclesCount))
            TextButton(onClick = onShowTicket) { Text(stringResource(R.string.checkin_show_ticket)) }
            if (viewModel.isCheckingOut) {
                CircularProgressIndicator(Modifier.padding(top = appDimens().spacingM))
            } else {
                Button(onClick = { showEndDialog.value = true }, modifier = Modifier.fillMaxWidth().padding(top = appDimens().spacingM)) {
                    Text(stringResource(R.string.checkin_check_out))
                }
            }
            if (showEndDialog.value) EndJourneyDialog({ viewModel.checkOut2() }, { showEndDialog.value = false })
        }
    }
}

/**
 * The check-in screen's body (CheckInHomeScreen, NavigationHostLambda's other kind): the nearest
 * station, or the location issue that keeps tracking from working (the stations to pick one by hand open from here: onStations), the payment screen while no payment
 * method is activated (onPayment), the chosen ride options with the profile's travel card (their sheet opens from here) and the check-in slider, which
 * hands the options on to onCheckIn (the check-in animation checks in).
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun CheckInContent(viewModel: CheckInViewModel, onRideOptions: () -> Unit, onCheckIn: (SelectedOptions) -> Any, modifier: Modifier, onStations: () -> Unit = {}, onPayment: () -> Unit = {}, permissionState: LocationIssue = LocationIssue.ALL_GRANTED) {
    Column(modifier.fillMaxWidth().padding(appDimens().screenPadding)) {
        // A station the user picked by hand (the location state) wins over the nearest one.
        val nearest = (viewModel.nearestStationFlow as StateFlow<Station?>).collectAsState().value
        val station = viewModel.locationState.value as Station? ?: nearest
        // As on the travel card screen (TravelCardScreen): while a location issue keeps tracking from working, that issue in
        // place of the station.
        if (permissionState != LocationIssue.ALL_GRANTED) PermissionRequest(permissionState) else Text(
            station?.name?.let { stringResource(R.string.checkin_nearest_station, it) } ?: stringResource(R.string.checkin_searching_station),
            style = MaterialTheme.typography.titleStyle()
        )
        // The stations to pick one by hand (the manual station sheet).
        TextButton(onClick = onStations) { Text(stringResource(R.string.station_list_title)) }
        val options = viewModel.searchOptionsState.value as SelectedOptions
        // The travel card of the travel card screen (TravelCardScreen): the options, with the profile's travel card.
        val profile = (viewModel.userProfileFlow as StateFlow<UserProfile?>).collectAsState().value
        TravelCard(options.additionalTravelerCount, options.bicyclesCount, options.childrenCount, profile?.travelCardTypeDefault ?: TravelCardType.NONE, Modifier)
        TextButton(onClick = onRideOptions) { Text(stringResource(R.string.ride_options_title)) }
        // Without an activated payment method (none loaded counts as none, as for the station view model's check-in), the payment screen.
        val paymentInfo = (viewModel.paymentInfoFlow as StateFlow<PaymentInfo?>).collectAsState().value
        if (paymentInfo?.isActivated() != true) TextButton(onClick = onPayment) { Text(stringResource(R.string.payment_headline)) }
        val offset = remember { Animatable(0f) }
        val progress = remember { Animatable(1f) }
        CheckInBox(60f, offset, progress) { if (station != null) onCheckIn(options) }
    }
}
