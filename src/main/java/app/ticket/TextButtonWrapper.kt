/*
 * Holds a button's click action, label, modifier, enabled state and flags, and draws the button
 * when invoked with a Composer.
 */
package app.ticket

import app.controls.Controls
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class TextButtonWrapper(
    private val onClick: () -> Unit,
    private val label: String,
    private val modifier: Modifier,
    private val enabled: Boolean,
    private val changed: Int,
    private val defaultFlags: Int,
    private val mode: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, contextLost: Int) {
        // The mode set at construction picks the button: 0 gives TicketViewModel.actionButton, any
        // other value gives Controls.secondaryButton, each getting changed with its lowest bit
        // set.
        when (mode) {
            0 -> TicketViewModel.actionButton(onClick, label, modifier, enabled, composer, changed or 1, defaultFlags)
            else -> Controls.secondaryButton(onClick, label, modifier, enabled, composer, changed or 1, defaultFlags)
        }
    }
}
