package de.db.dbs.zalbevik.navigation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import app.checkin4.CheckInViewModel
import app.theme2.appDimens
import app.theme2.titleStyle
import app.ticket.TicketScreens
import app.travel.SelectedOptions
import de.db.dbs.zalbevik.R

/**
 * The check-in's ride options sheet (FahrtOptionen route): TicketScreens.rideOptionsSheet over the
 * view model's selected options; each choice replaces them, closing goes back.
 */
@Composable
fun BottomSheetTrackingServices(navController: NavHostController, viewModel: CheckInViewModel) {
    val options = viewModel.searchOptionsState.value as SelectedOptions
    TicketScreens.rideOptionsSheet(
        null,
        { navController.popBackStack() },
        { viewModel.searchOptionsState.value = SelectedOptions(options.additionalTravelerCount, it, options.bahnCardType, options.childrenCount, options.bicyclesCount) },
        { viewModel.searchOptionsState.value = SelectedOptions(it, options.travelerClass, options.bahnCardType, options.childrenCount, options.bicyclesCount) },
        { viewModel.searchOptionsState.value = SelectedOptions(options.additionalTravelerCount, options.travelerClass, options.bahnCardType, it, options.bicyclesCount) },
        MAX_FELLOW_TRAVELLERS, 0, options.additionalTravelerCount, options.childrenCount, options.travelerClass
    )
}

/** The manual station sheet: the stations offered for selection; the picked one becomes the view model's station, and the sheet closes. */
@Composable
fun BottomSheetAddStayScreen(navController: NavHostController, viewModel: CheckInViewModel) {
    val stations = viewModel.stationApi2.stationsForSelection.collectAsState().value
    Column(Modifier.fillMaxWidth().padding(appDimens().screenPadding)) {
        Text(stringResource(R.string.station_list_title), style = MaterialTheme.typography.titleStyle())
        LazyColumn {
            items(stations) { station ->
                Text(
                    station.name ?: station.evaId,
                    Modifier.fillMaxWidth().clickable { viewModel.locationState.value = station; navController.popBackStack() }
                        .padding(vertical = appDimens().spacingS)
                )
            }
        }
    }
}

/**
 * The be-out route's screen (JourneyStatusScreen, SnackbarLambda's kind 0): the be-out's details (BeOutDetails), then
 * ending the journey checks out, then onCheckedOut; cancelling only calls onCancel (both close it).
 */
@Composable
fun BottomSheetDelete(viewModel: CheckInViewModel, onCheckedOut: () -> Unit, onCancel: () -> Unit, modifier: Modifier = Modifier) {
    Column(modifier.fillMaxWidth().padding(appDimens().screenPadding)) {
        BeOutDetails(viewModel, onCheckedOut, onCancel)
        Text(stringResource(R.string.checkout_confirm_question), style = MaterialTheme.typography.titleStyle())
        Button(onClick = { viewModel.checkOut2(); onCheckedOut() }, modifier = Modifier.fillMaxWidth().padding(top = appDimens().spacingM)) {
            Text(stringResource(R.string.checkin_check_out))
        }
        TextButton(onClick = onCancel, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.checkout_cancel))
        }
    }
}

/** The most fellow travellers the ride options offer, as on the journey's ride options route. */
private const val MAX_FELLOW_TRAVELLERS = 4
