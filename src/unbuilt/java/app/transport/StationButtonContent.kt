/*
 * Holds the eleven arguments of JourneyCheckInSection from construction. When invoked during
 * composition, it calls that section with them unchanged and in the same order, so the section can
 * be passed around as a value.
 */
package app.transport

import androidx.compose.runtime.Composable
import app.journey.ui.JourneyUiErrorState
import app.journey.ui.JourneyUiState
import app.ticket.JourneyCheckInSection

// Runs JourneyCheckInSection again with its captured arguments
class StationButtonContent(
    private val onBack: () -> Unit,
    private val onClose: () -> Unit,
    private val content: @Composable () -> Unit,
    private val stationInfo: JourneyUiState,
    private val stationFilter: JourneyUiErrorState,
    private val onSelect: () -> Unit,
    private val onConfirm: () -> Unit,
    private val onRetry: () -> Unit,
    private val onDismiss: () -> Unit,
    private val leadingAction: () -> Unit,
    private val trailingAction: () -> Unit
) {
    /**
     * This only forwards, so the argument order here must keep matching JourneyCheckInSection's
     * parameter order.
     */
    @Composable
    operator fun invoke() {
        JourneyCheckInSection(
            onBack,
            onClose,
            content,
            stationInfo,
            stationFilter,
            onSelect,
            onConfirm,
            onRetry,
            onDismiss,
            leadingAction,
            trailingAction
        )
    }
}
