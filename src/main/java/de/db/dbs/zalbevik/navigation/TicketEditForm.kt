package de.db.dbs.zalbevik.navigation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import app.format.formatDateTime
import app.theme2.appDimens
import app.theme2.titleStyle
import app.ticket2.ArrivalTimePickerContent
import app.ticket2.DialogActionLambda
import app.ticket2.TicketViewModel
import com.vanpra.composematerialdialogs.MaterialDialog
import com.vanpra.composematerialdialogs.rememberMaterialDialogState
import de.db.dbs.traviolib.api.v1.model.Station
import de.db.dbs.zalbevik.R
import java.math.BigDecimal

/**
 * The edit sheet's form over the ticket the history handed on (the model's message state, as it was when the sheet
 * opened): the arrival station (the ticket's own, then the stations around it that the edit button loaded; the choice
 * is the model's end station), the arrival time (ArrivalTimePickerContent in its dialog), a message,
 * and Send, which runs TicketViewModel.reportIncident with the ticket's arrival time as the original; once it is done
 * the confirmation follows (NavigationAction2 22).
 */
@Composable
fun TicketEditForm(viewModel: TicketViewModel, navController: NavHostController) {
    val ticket = remember { viewModel.editTicket.value } ?: return
    val original = remember(ticket) {
        Station(ticket.arrivalStationEva, ticket.arrivalStationName, ticket.arrivalStationLat ?: BigDecimal.ZERO, ticket.arrivalStationLon ?: BigDecimal.ZERO)
    }
    LaunchedEffect(ticket) { viewModel.endStation.value = original }
    val message = remember { mutableStateOf("") }
    val timeDialog = rememberMaterialDialogState()
    Column(Modifier.fillMaxWidth().padding(appDimens().screenPadding)) {
        Text(stringResource(R.string.ticket_edit), style = MaterialTheme.typography.titleStyle())
        Text(stringResource(R.string.ticket_route, ticket.departureStationName, ticket.arrivalStationName))
        for (station in listOf(original) + viewModel.nearbyStations.value) {
            val selected = viewModel.endStation.value?.name == station.name
            Row(Modifier.fillMaxWidth().selectable(selected) { viewModel.endStation.value = station }, verticalAlignment = Alignment.CenterVertically) {
                RadioButton(selected, onClick = null)
                Text(station.name.orEmpty())
            }
        }
        TextButton(onClick = DialogActionLambda(timeDialog, 0)) {
            Text(stringResource(R.string.jrn_edit_end_station_time_headline) + ": " + viewModel.editTicket.value?.arrivalDate?.formatDateTime().orEmpty())
        }
        OutlinedTextField(message.value, { message.value = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.main_incident_message)) })
        Button(onClick = {
            viewModel.reportIncident(ticket, Pair(viewModel.endStation.value ?: original, original), ticket.arrivalDate, message.value, NavigationAction2(navController, 22))
        }, enabled = !viewModel.sending.value, modifier = Modifier.fillMaxWidth().padding(top = appDimens().spacingM)) { Text(stringResource(R.string.main_send)) }
    }
    MaterialDialog(timeDialog, buttons = {
        positiveButton(stringResource(R.string.dialog_registration_error_confirm))
        negativeButton(stringResource(R.string.checkout_cancel))
    }) { ArrivalTimePickerContent(viewModel.editTicket, viewModel) }
}
