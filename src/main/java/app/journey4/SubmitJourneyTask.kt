/*
 * Collects the flow and casts each value to a Result. Success goes to the given callback and
 * failure to handler code 10, which stores the error. run suspends for as long as the flow keeps
 * emitting.
 */
package app.journey4

import kotlinx.coroutines.flow.Flow

internal class SubmitJourneyTask(
    private val flow: Flow<Any?>,
    private val onDone: (Any?) -> Unit,
    private val viewModel: StationViewModel,
    completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = run()

    suspend fun run() {
        flow.collect { value -> (value as result.Result).onSuccess(onDone); value.onFailure(JourneyEventHandler(viewModel, 10)) }
    }
}
