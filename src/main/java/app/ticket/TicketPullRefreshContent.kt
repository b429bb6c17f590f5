package app.ticket

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.format.formatDateTime
import app.theme2.appDimens
import app.theme2.bodyStyle
import app.theme2.titleStyle
import app.ticket2.TicketScreenModel
import app.ticket3.ArrivalLocationEffect
import de.db.dbs.traviolib.api.v1.model.TicketDetail
import de.db.dbs.traviolib.api.v1.model.TicketSummary
import de.db.dbs.zalbevik.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A day or period page of the history: the page's price summary (tapping it calls onSummaryClick), the
 * tickets of the page (tapping one makes it the model's message-state ticket and calls
 * onOpen, its edit button calls onEdit), pulled down to refresh. The list holds
 * the page's TicketDetail entries.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TicketPullRefreshContent(
    isRefreshing: Boolean,
    uiState: PullRefreshState,
    summary: TicketSummary?,
    entries: List<Any?>?,
    loadFailed: Boolean,
    isErrorTemporary: Boolean,
    viewModel: TicketScreenModel,
    onSummaryClick: () -> Unit,
    onEdit: () -> Unit,
    onOpen: () -> Unit
) {
    val tickets = entries.orEmpty().filterIsInstance<TicketDetail>()
    Box(Modifier.fillMaxSize().pullRefresh(uiState)) {
        LazyColumn(Modifier.fillMaxSize().padding(horizontal = appDimens().screenPadding)) {
            if (loadFailed || isErrorTemporary) {
                item { Text(stringResource(R.string.history_load_error), Modifier.padding(vertical = appDimens().spacingS), color = MaterialTheme.colors.error) }
            }
            if (summary != null) {
                item { TicketSummaryCard(summary, onSummaryClick) }
            }
            if (tickets.isEmpty()) {
                item { Text(stringResource(R.string.history_empty), Modifier.padding(vertical = appDimens().contentSpacing), style = MaterialTheme.typography.bodyStyle()) }
            }
            items(tickets) { ticket -> TicketRow(ticket, viewModel, onOpen, onEdit) }
        }
        PullRefreshIndicator(isRefreshing, uiState, Modifier.align(Alignment.TopCenter))
    }
}

/** The sums of a day, a period or a month; the saving line only when there is one. */
@Composable
internal fun TicketSummaryCard(summary: TicketSummary, onClick: () -> Unit) {
    Card(Modifier.fillMaxWidth().padding(vertical = appDimens().spacingS).clickable(onClick = onClick)) {
        Column(Modifier.padding(appDimens().spacingM)) {
            Text(stringResource(R.string.history_summary_to_pay, summary.zuZahlenderPreis.toPlainString()), style = MaterialTheme.typography.titleStyle())
            Text(stringResource(R.string.history_summary_sum, summary.summeEinzelPreise.toPlainString()))
            if (summary.ersparnis.signum() != 0) {
                Text(stringResource(R.string.history_summary_saving, summary.ersparnis.toPlainString()))
            }
        }
    }
}

/**
 * One ticket: tariff, route, check-in time and price; tapping it opens it through the model's message state. Its
 * edit button runs app.ticket3.ArrivalLocationEffect: the stations around the arrival are loaded for the edit, the
 * ticket becomes the one edited, then the edit sheet opens.
 */
@Suppress("UNCHECKED_CAST")
@Composable
internal fun TicketRow(ticket: TicketDetail, viewModel: TicketScreenModel, onOpen: () -> Unit, onEdit: () -> Unit) {
    val scope = rememberCoroutineScope()
    Column(Modifier.fillMaxWidth().clickable { viewModel.editTicketState.value = ticket; onOpen() }.padding(vertical = appDimens().spacingS)) {
        Text(ticket.tariffName, style = MaterialTheme.typography.titleStyle())
        Text(stringResource(R.string.ticket_route, ticket.departureStationName, ticket.arrivalStationName))
        Text(ticket.checkInDate.formatDateTime(), style = MaterialTheme.typography.caption)
        Text(stringResource(R.string.ticket_price, ticket.totalPrice.toPlainString()))
        if (ticket.isEditable) {
            TextButton(onClick = { scope.launch(block = ArrivalLocationEffect(viewModel, ticket, onEdit, null) as suspend CoroutineScope.() -> Unit) }) { Text(stringResource(R.string.ticket_edit)) }
        }
    }
    Divider()
}
