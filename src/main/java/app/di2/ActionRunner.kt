/*
 * Wraps one of several screen actions as a no-argument function over a TimeSelectionHolder. It
 * reads the trip-time mode and date from Compose state when invoked, not when built, so it always
 * searches with the latest values.
 */
package app.di2

import androidx.compose.runtime.MutableState
import app.screen.TripTimeMode
import java.time.OffsetDateTime

internal class ActionRunner(
    private val kind: Int,
    private val viewModel: TimeSelectionHolder,
    private val timeState: MutableState<TripTimeMode>,
    private val dateState: MutableState<OffsetDateTime>
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // Kind 0 persists the stations first and repeats the search only when a result is
            // already shown, so an empty screen stays empty.
            0 -> {
                viewModel.saveStations()
                if (viewModel.routeResultStateProperty.value != null) {
                    viewModel.search(
                        timeState.value,
                        dateState.value
                    )
                }
            }

            // Every kind other than 0 runs the same plain search with no time direction.
            1 -> {
                viewModel.search(
                    timeState.value,
                    dateState.value
                )
            }

            else -> {
                viewModel.search(
                    timeState.value,
                    dateState.value
                )
            }
        }
    }
}
