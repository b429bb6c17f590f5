/*
 * Renders one of three screens for actions, chosen by kind; kind 2 or any other unmatched value
 * selects showTicket.
 */
package app.journey3

import androidx.compose.runtime.Composer
import app.checkin4.UserProfileActions

/** Composable lambda that shows one of three screens for [actions]. */
class ComposeContentWrapper(
    val actions: UserProfileActions,
    val changed: Int,
    val kind: Int
) : (Composer, Int) -> Unit {
    override fun invoke(c: Composer, i: Int) {
        // Every branch passes changed or 1, e.g. 2 becomes 3.
        when (kind) {
            0 -> showTicketOverviewContent(actions, c, changed or 1)
            1 -> TicketScreens.showCheckInCountdown(actions, c, changed or 1)
            else -> TicketScreens.showTicket(actions, c, changed or 1)
        }
    }
}
