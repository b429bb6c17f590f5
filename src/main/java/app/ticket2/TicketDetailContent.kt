/*
 * Chooses one of three composables by a fixed index, and passes each the shared view model, sheet
 * state and action callback.
 */
package app.ticket2

import androidx.compose.runtime.Composable
import androidx.compose.material.ModalBottomSheetState
import de.db.dbs.traviolib.api.v1.model.TicketDetail

class TicketDetailContent(
    private val switchIndex: Int,
    private val viewModel: TicketScreenModel,
    private val state: ModalBottomSheetState,
    private val onAction: () -> Unit,
) {
    @Composable
    fun renderContent() {
        when (switchIndex) {
            0 -> TicketDetailScreen(viewModel, state, onAction)
            // Throws if the edit-ticket state is null or not a TicketDetail.
            1 -> TicketDetailBody(viewModel.editTicketState.value as TicketDetail, state, onAction)
            else -> TicketDetailSheet(viewModel, state, onAction)
        }
    }
}
