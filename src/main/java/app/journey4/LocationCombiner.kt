/*
 * Combines the favourite and nearby flows through ResultCombiner and collects the merged flow with
 * SubmitJourneyTask. combine only emits once both flows have produced a value, and failures go to
 * handler code 10.
 */
package app.journey4

import kotlinx.coroutines.flow.combine

internal class LocationCombiner(private val viewModel: StationViewModel, completion: kotlin.coroutines.Continuation<*>?) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = combine()

    suspend fun combine() {
        viewModel.getLocationState().favouriteFlow
            .combine(viewModel.getLocationState().nearbyFlow, app.drawable.ResultCombiner(null) as suspend (result.Result, result.Result) -> Any?)
            .let { SubmitJourneyTask(it, JourneyEventHandler(viewModel, 9), viewModel, null).run() } // (request status, stations) pairs to code 9
    }
}
