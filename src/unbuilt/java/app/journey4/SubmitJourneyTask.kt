package app.journey4

import kotlinx.coroutines.flow.Flow

internal class SubmitJourneyTask(
    private val flow: Flow<Any?>,
    private val onDone: (Any?) -> Unit,
    private val viewModel: StationViewModel,
) {

    /**
     * This suspends until the flow completes, passing each value and onDone on.
     */
    suspend fun run() {
        flow.collect { value -> viewModel.handleCollectedValue(value, onDone) }
    }
}
