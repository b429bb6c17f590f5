/*
 * Keeps every argument of a select field so it can be drawn later as a composable lambda. Invoking
 * it with a Composer calls TicketViewModel.showSelectField with the stored values.
 */
package app.ticket

import androidx.compose.runtime.Composer

class DropdownContentWrapper(
    private val title: String,
    private val subtitle: String,
    private val options: List<String>,
    private val onSelect: (String) -> Unit,
    private val enabled: Boolean,
    private val readOnly: Boolean,
    private val selectedIndex: Int?,
    private val changed: Int,
    private val defaultFlags: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, contextLost: Int) {
        // The stored changed flags are forwarded with their lowest bit set, not the Int passed to
        // invoke.
        TicketViewModel.showSelectField(
            title,
            subtitle,
            options,
            onSelect,
            enabled,
            readOnly,
            selectedIndex,
            composer,
            changed or 1,
            defaultFlags
        )
    }
}
