package app.ticket3

import androidx.compose.foundation.layout.Box
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import app.ticket2.TicketScreenModel
import de.db.dbs.traviolib.api.v1.model.HistoryBilling
import de.db.dbs.zalbevik.R

/**
 * A month's invoices, as HistoryEntryCard's billing box: none shows nothing; one, the download button that opens its PDF
 * (TicketScreenModel.openBillingPdf with its billing code); more, a button that opens the list of their types
 * (DropdownContent), each opening its own PDF.
 */
@Composable
fun BillingButton(billingList: List<*>, viewModel: TicketScreenModel) {
    val billings = billingList.filterIsInstance<HistoryBilling>()
    if (billings.isEmpty()) return
    val context = LocalContext.current
    val expanded = remember { mutableStateOf(false) }
    Box {
        IconButton(onClick = { if (billings.size == 1) viewModel.openBillingPdf(context, billings[0].billingCode) else expanded.value = true }) {
            Icon(painterResource(R.drawable.ic_download), "Download Button")
        }
        if (billings.size > 1) DropdownContent(expanded, billings.map { it.billingType }, viewModel, billings.map { it.billingCode }, context)
    }
}
