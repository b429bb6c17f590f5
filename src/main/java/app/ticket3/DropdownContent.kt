/*
 * Shows a dropdown whose open state lives in a MutableState owned by the caller: the caller opens
 * it by setting the state to true, and this code closes it on dismiss or on selection. Each
 * selection hands the context and a code from options to the ticket model's billing PDF action.
 */
package app.ticket3

import android.content.Context
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.ticket2.TicketScreenModel
import app.checkin3.ButtonTextContent
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.ui.Alignment

// Shows one menu entry per item; a click closes the menu and passes the option at the same index on
@Composable
internal fun DropdownContent(
    expandedState: MutableState<Boolean>,
    items: List<String>,
    viewModel: TicketScreenModel,
    options: List<String>,
    context: Context
) {
    // Dismissing the menu, for example by tapping outside it, only resets the state and sends
    // nothing to the model.
    DropdownMenu(
        expanded = expandedState.value,
        onDismissRequest = { expandedState.value = false },
        modifier = Modifier.wrapContentSize(Alignment.CenterStart)
    ) {
        // Items and options are paired by index, so options needs at least as many entries as
        // items; clicking entry 1 reads options[1].
        for ((index, item) in items.withIndex()) {
            DropdownMenuItem(
                onClick = {
                    expandedState.value = false
                    val code = options[index]
                    viewModel.openBillingPdf(context, code)
                }
            ) {
                ButtonTextContent(text = item)
            }
        }
    }
}
