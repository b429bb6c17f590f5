/*
 * Builds the reset tariff card from layout calls. One composable reads the view model's
 * tariffReset value and derives from its reset time whether the discount period has ended. That
 * result decides both the text and whether the button is enabled. Two remembered flags open an
 * info dialog and a confirmation dialog. Loading, resetting and reloading all run off the main
 * thread, and the card shows the reloaded value when it next composes.
 */
package de.db.dbs.zalbevik.navigation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewModelScope
import app.theme2.appDimens
import app.theme2.bodyStyle
import app.theme2.titleStyle
import app.ticket2.TicketViewModel
import app.ticket2.loadTariffReset
import app.ticket2.resetTariff
import de.db.dbs.zalbevik.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/*
 * The tariff pieces of the history's sheets that src/unbuilt/java holds only in compiled form
 * (app.compose.RabattCardContent's reset tariff card, with its info and reset dialogs), written as layout calls.
 */

/**
 * The reset tariff card under the discount tariff sheet: the end of the discount period (the latest tariff reset
 * while it lies ahead, else the no-reset notice), its info dialog and the reset button, enabled once the latest reset
 * has passed (as BalanceBottomSheet's isAfterReset). Confirming the reset runs TicketViewModel.resetTariff, then the
 * reset list is loaded again; the list is loaded when the card shows.
 */
@Composable
fun ResetTariffCard(viewModel: TicketViewModel) {
    // Keyed on Unit, so the load runs once when the card enters composition, not on every
    // recomposition, and it is cancelled if the card leaves first.
    LaunchedEffect(Unit) { withContext(Dispatchers.IO) { viewModel.loadTariffReset() } }
    val resetTime = viewModel.tariffReset.value?.resetDateTime
    // A missing reset time counts as past. For example, with a reset at 10:00 and now 09:00,
    // isBefore is false, so the button is disabled and the date shows. At 11:00, or with no reset,
    // the button is enabled and the notice shows.
    val isAfterReset = resetTime?.isBefore(OffsetDateTime.now()) ?: true
    // Non-null only while the reset still lies ahead, which is what picks the date row over the
    // no-reset notice below.
    val time = resetTime?.takeIf { !isAfterReset }
    // Held with remember, so the dialog flags survive recomposition but reset to closed when the
    // card leaves composition.
    val info = remember { mutableStateOf(false) }
    val confirm = remember { mutableStateOf(false) }
    Column(Modifier.fillMaxWidth().padding(horizontal = appDimens().screenPadding, vertical = appDimens().spacingS)) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.reset_tariff_card_headline), Modifier.weight(1f), style = MaterialTheme.typography.titleStyle())
            IconButton(onClick = { info.value = true }) { Icon(Icons.Filled.Info, stringResource(R.string.reset_tariff_info_description)) }
        }
        Text(stringResource(R.string.reset_tariff_card_end_title), style = MaterialTheme.typography.bodyStyle())
        if (time != null) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(painterResource(R.drawable.ic_calendar), "Datum Rabattzaitraumsende", Modifier.padding(end = appDimens().spacingS))
                // Date and time are formatted in the locale's medium style from the
                // OffsetDateTime's own offset, without converting to the device's zone.
                Text(time.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)), style = MaterialTheme.typography.bodyStyle())
                Spacer(Modifier.width(appDimens().spacingM))
                Icon(painterResource(R.drawable.ic_clock_16), "Uhrzeit Rabattzeitraumsende", Modifier.padding(end = appDimens().spacingS))
                Text(time.format(DateTimeFormatter.ofLocalizedTime(FormatStyle.MEDIUM)), style = MaterialTheme.typography.bodyStyle())
            }
        } else {
            Text(stringResource(R.string.reset_tariff_card_no_active_reset_date), style = MaterialTheme.typography.bodyStyle())
        }
        // Pressing only raises the confirmation flag; the reset itself waits for the dialog's
        // confirm button.
        Button(onClick = { confirm.value = true }, enabled = isAfterReset, modifier = Modifier.fillMaxWidth().padding(top = appDimens().spacingM)) {
            Text(stringResource(R.string.reset_tariff_card_button))
        }
    }
    // The dialogs are declared after the Column; AlertDialog opens its own window, so this
    // placement does not affect the card's layout.
    if (info.value) {
        AlertDialog(onDismissRequest = { info.value = false }, text = { Text(stringResource(R.string.reset_tariff_info_text)) },
            confirmButton = { TextButton(onClick = { info.value = false }) { Text(stringResource(R.string.dialog_registration_error_confirm)) } })
    }
    // The flag is cleared before launching, so the dialog closes at once. Using viewModelScope
    // keeps the reset running even if the card leaves composition. The reload starts only after
    // resetTariff returns, since both run in one coroutine.
    if (confirm.value) {
        AlertDialog(onDismissRequest = { confirm.value = false }, text = { Text(stringResource(R.string.reset_tariff_dialog_text)) },
            confirmButton = {
                TextButton(onClick = {
                    confirm.value = false
                    viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.resetTariff(); viewModel.loadTariffReset() }
                }) { Text(stringResource(R.string.reset_tariff_card_button)) }
            },
            dismissButton = { TextButton(onClick = { confirm.value = false }) { Text(stringResource(R.string.checkout_cancel)) } })
    }
}
