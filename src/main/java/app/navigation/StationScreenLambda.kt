/*
 * Captures the whole argument list of one TicketScreens.rideOptionsSheet call so the sheet can be
 * called again later with only a Composer. Because the class is itself a function of Composer and
 * Int, it can be passed wherever such a callback is expected.
 */
package app.navigation

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ticket.TicketScreens
import de.db.dbs.traviolib.api.v1.model.TravelClassType as TravelClass

class StationScreenLambda(
    private val stateHolder: Modifier?,
    private val onDismiss: () -> Unit,
    private val onSelect: (TravelClass) -> Unit,
    private val onQueryChange: (Int) -> Unit,
    private val onClear: (Int) -> Unit,
    private val width: Int,
    private val height: Int,
    private val padding: Int,
    private val flags: Int,
    private val options: TravelClass,
    private val changed: Int,
    private val defaults: Int
) : (Composer, Int) -> Unit {
    /**
     * Forwards the fields in declaration order. changed goes through with its lowest bit set, so a
     * changed of 4 arrives as 5 and 5 stays 5; defaults passes unchanged.
     */
    override fun invoke(composer: Composer, ignored: Int) {
        // restarts the sheet with the arguments it was first composed with
        TicketScreens.rideOptionsSheet(
            stateHolder, onDismiss, onSelect,
            onQueryChange, onClear, width, height, padding, flags, options,
            composer, changed or 1, defaults
        )
    }
}
