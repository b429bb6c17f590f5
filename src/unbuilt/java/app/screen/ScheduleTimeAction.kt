/*
 * Click handler for time presets. It computes a time from the variant and passes it, together with
 * the observer, the checkbox and time states, the scope and the sheet, to
 * TicketScreens.applyTimeSelection. Variant 0 passes null, 1 the current time, 2 fifteen minutes
 * later, and any other value one hour later.
 */
package app.screen

import androidx.compose.runtime.MutableState
import app.ticket.TicketScreens
import androidx.compose.material.ModalBottomSheetState
import java.time.OffsetDateTime
import kotlinx.coroutines.CoroutineScope

class ScheduleTimeAction(
    private val observer: (OffsetDateTime, TripTimeMode) -> Unit,
    private val checkbox: MutableState<Boolean>,
    private val viewModel: MutableState<OffsetDateTime?>,
    private val onDeleteItem: CoroutineScope,
    private val onNavigateBack: ModalBottomSheetState,
    // 0: no time, 1: now, 2: in 15 minutes, otherwise: in one hour
    private val variant: Int,
) : () -> Unit {
    override fun invoke() {
        when (variant) {
            0 -> TicketScreens.applyTimeSelection(null, observer, checkbox, viewModel, onDeleteItem, onNavigateBack)
            // The clock is read at each click, not at construction, with the system default
            // offset; for example, a click at 10:00 with variant 2 passes 10:15.
            1 -> TicketScreens.applyTimeSelection(OffsetDateTime.now(), observer, checkbox, viewModel, onDeleteItem, onNavigateBack)
            2 -> TicketScreens.applyTimeSelection(OffsetDateTime.now().plusMinutes(15L), observer, checkbox, viewModel, onDeleteItem, onNavigateBack)
            else -> TicketScreens.applyTimeSelection(OffsetDateTime.now().plusHours(1L), observer, checkbox, viewModel, onDeleteItem, onNavigateBack)
        }
    }
}
