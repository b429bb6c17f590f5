/*
 * Shows one ticket from the history in a modal bottom sheet. TicketDetailSheet draws a drag handle
 * and then TicketDetailScreen. TicketDetailScreen reads the model's editTicketState and passes a
 * TicketDetail to TicketDetailBody, or shows a no-data notice. Of these, only the body's close
 * button acts on the sheet state: it hides the sheet and only then calls onAction.
 */
package app.ticket2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.format.formatDateTime
import app.theme2.appDimens
import app.theme2.bodyStyle
import app.theme2.titleStyle
import de.db.dbs.traviolib.api.v1.model.TicketDetail
import de.db.dbs.zalbevik.R
import kotlinx.coroutines.launch

/** The ticket the history opened (the model's message state), or the no-data notice while there is none. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TicketDetailScreen(viewModel: TicketScreenModel, state: ModalBottomSheetState, onAction: () -> Unit) {
    // The is-check smart-casts the value. Null or any other type falls to the else branch and
    // shows the notice instead of the body.
    when (val ticket = viewModel.editTicketState.value) {
        is TicketDetail -> TicketDetailBody(ticket, state, onAction)
        else -> Text(stringResource(R.string.history_detail_no_data), Modifier.padding(appDimens().screenPadding), style = MaterialTheme.typography.bodyStyle())
    }
}

/** The ticket's tariff, route, times, price, travellers and booking number; closing hides the sheet, then runs onAction. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TicketDetailBody(detail: TicketDetail, state: ModalBottomSheetState, onAction: () -> Unit) {
    // hide() is a suspend call, so the click needs a scope. This scope is bound to the body's
    // composition, and its jobs are cancelled when the body leaves it.
    val scope = rememberCoroutineScope()
    Column(Modifier.fillMaxWidth().padding(appDimens().screenPadding)) {
        Text(detail.tariffName, style = MaterialTheme.typography.titleStyle())
        Text(detail.preisStufe)
        Text(stringResource(R.string.ticket_route, detail.departureStationName, detail.arrivalStationName))
        Text(detail.checkInDate.formatDateTime() + " – " + detail.arrivalDate.formatDateTime())
        // toPlainString avoids exponent notation, so a price such as 1E+1 prints as 10.
        Text(stringResource(R.string.ticket_price, detail.totalPrice.toPlainString()))
        // The extra travellers, children and bicycles follow the class and card. For example,
        // counts of 2, 1 and 0 give +2/1/0.
        Text("${detail.travelClass} · ${detail.travelCard} · +${detail.additionalTraveler}/${detail.additionalChildren}/${detail.additionalBicycles}")
        Text(stringResource(R.string.ticket_booking_reference, detail.bookingReference), style = MaterialTheme.typography.caption)
        // hide() suspends until the sheet is hidden, so onAction runs after that. If the coroutine
        // is cancelled first, onAction is skipped.
        TextButton(onClick = { scope.launch { state.hide(); onAction() } }) { Text(stringResource(R.string.ticket_close)) }
    }
}

/** TicketDetailScreen under a sheet's drag handle. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TicketDetailSheet(viewModel: TicketScreenModel, state: ModalBottomSheetState, onAction: () -> Unit) {
    Column(Modifier.fillMaxWidth()) {
        // A 32 by 4 dp bar with 2 dp corners, centred above the content as the drag handle.
        Box(Modifier.padding(top = appDimens().spacingS).size(32.dp, 4.dp).background(MaterialTheme.colors.onSurface, RoundedCornerShape(2.dp)).align(Alignment.CenterHorizontally))
        TicketDetailScreen(viewModel, state, onAction)
    }
}
