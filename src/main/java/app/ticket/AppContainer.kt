package app.ticket

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Snackbar
import androidx.compose.ui.Alignment
import app.errors.ErrorMapper
import de.db.dbs.traviolib.api.v1.error.ZalbevikError
import org.koin.java.KoinJavaComponent
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme2.appDimens
import app.theme2.bodyStyle
import app.theme2.titleStyle
import app.ticket2.HistoryAllEntry
import app.ticket2.TicketScreenModel
import app.ticket3.BillingButton
import de.db.dbs.traviolib.api.v1.model.TicketDetail
import de.db.dbs.zalbevik.R
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * The history's "all" page members of the merged AppContainer holder: the empty notice and the
 * months list over the model's subtitle state (the HistoryAllEntry list).
 */
object AppContainer {
    private val monthFormat = DateTimeFormatter.ofPattern("MMMM yyyy", Locale.GERMANY)

    /** No month yet: the notice and a reload of all months. */
    @Composable
    fun EmptyHistoryContent(source: TicketScreenModel) {
        Text(stringResource(R.string.history_empty), style = MaterialTheme.typography.bodyStyle())
        TextButton(onClick = { source.loadAllHistory() }) { Text(stringResource(R.string.history_load_again)) }
    }

    /**
     * Each month: its name, its invoices (BillingButton), its sums (tapping them calls onSummaryClick) and
     * its tickets (tapping one opens it through onOpen, editing goes through onEdit).
     */
    @Composable
    fun HistoryListContent(source: TicketScreenModel, onSummaryClick: () -> Unit, onEdit: () -> Unit, onOpen: () -> Unit) {
        val months = (source.historyMonthsState.value as List<*>?).orEmpty().filterIsInstance<HistoryAllEntry>()
        for (month in months) {
            Column(Modifier.padding(vertical = appDimens().spacingS)) {
                Text(month.yearMonth.format(monthFormat), style = MaterialTheme.typography.titleStyle())
                BillingButton(month.billingList, source)
                month.ticketSummary?.let { TicketSummaryCard(it, onSummaryClick) }
                for (ticket in (month.ticketDetails as List<*>?).orEmpty().filterIsInstance<TicketDetail>()) {
                    TicketRow(ticket, source, onOpen, onEdit)
                }
            }
        }
    }

    /**
     * The registration graph's error snackbar: the error as the user sees it (through the
     * ErrorMapper unless it is one already) and an OK that runs onDismiss (which clears it).
     */
    @Composable
    fun showErrorSnackbar(error: Exception, onDismiss: () -> Any) {
        val shown = error as? ZalbevikError ?: KoinJavaComponent.get<ErrorMapper>(ErrorMapper::class.java).map(error)
        Box(Modifier.fillMaxSize().padding(appDimens().screenPadding), contentAlignment = Alignment.BottomCenter) {
            Snackbar(action = { TextButton({ onDismiss() }) { Text(stringResource(R.string.dialog_registration_error_confirm)) } }) {
                Text(shown.message ?: shown.title)
            }
        }
    }
}
