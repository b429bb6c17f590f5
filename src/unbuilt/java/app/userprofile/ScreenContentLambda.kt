/*
 * Renders one profile composable for the given viewModel: kind 0 picks UserProfileScreen, 1
 * UserProfileContent, and any other value UserProfileSheet, all from TicketScreens.
 */
package app.userprofile

import androidx.compose.runtime.Composable
import app.ticket.TicketScreens

internal class ScreenContentLambda(
    private val viewModel: PaymentProfile,
    changed: Int,
    private val kind: Int,
) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 ->
                TicketScreens.UserProfileScreen(viewModel)
            1 ->
                TicketScreens.UserProfileContent(viewModel)
            else ->
                TicketScreens.UserProfileSheet(viewModel)
        }
    }
}
