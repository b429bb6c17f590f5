/*
 * Restarts a composable body for owner when the composer calls back. kind picks one of three
 * recompose targets, and each receives changed with its lowest bit set.
 */
package app.flow

import app.db.TicketViewModel
import app.runtime.ComposeHelpers
import app.state.UiComposer

class RecomposeLambda(
    val owner: RepeatingTransition,
    val changed: Int,
    val kind: Int,
) : (UiComposer, Int) -> Unit {
    override fun invoke(c: UiComposer, force: Int) {
        when (kind) {
            0 -> owner.recompose(c, changed or 0x1)
            1 -> TicketViewModel.recompose(owner, c, changed or 0x1)
            else -> ComposeHelpers.recompose(owner, c, changed or 0x1)
        }
    }
}
