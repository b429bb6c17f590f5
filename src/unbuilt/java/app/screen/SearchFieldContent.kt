/*
 * Renders one of two TicketScreens station fields with the same text, change callback and clear
 * callback; variant 0 picks Station, and every other value picks StationInput.
 */
package app.screen

import androidx.compose.runtime.Composable
import app.ticket.TicketScreens

class SearchFieldContent(
    private val value: String,
    private val onValueChange: () -> Unit,
    private val clearStartAction: () -> Unit,
    // Selects which of the two station fields is rendered
    private val variant: Int,
) {
    @Composable
    fun Render() {
        when (variant) {
            0 -> TicketScreens.Station(value, onValueChange, clearStartAction)
            else -> TicketScreens.StationInput(value, onValueChange, clearStartAction)
        }
    }
}
