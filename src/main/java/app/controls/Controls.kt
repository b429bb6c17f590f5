package app.controls

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ticket.composeWith
import app.ticket.isDefault

/** The compiled-form button members of the merged Controls holder. */
object Controls {
    /** The outlined counterpart of TicketViewModel.actionButton, with the same arguments and defaults. */
    @JvmStatic
    fun secondaryButton(onClick: () -> Unit, label: String, style: Modifier?, enabled: Boolean, composer: Composer, changed: Int, defaultFlags: Int) {
        val modifier = if (isDefault(defaultFlags, 2) || style == null) Modifier else style
        val isEnabled = isDefault(defaultFlags, 3) || enabled
        composeWith(composer) {
            OutlinedButton(onClick = onClick, modifier = modifier.fillMaxWidth(), enabled = isEnabled) { Text(label) }
        }
    }
}
