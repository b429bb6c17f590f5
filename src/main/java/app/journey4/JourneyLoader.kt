/*
 * Runs check-out as a coroutine body. Success goes to handler code 2, which clears the ride
 * options and reports success, and failure goes to code 3, which reports ERROR and stores the
 * error.
 */
package app.journey4

internal class JourneyLoader(private val viewModel: StationViewModel, completion: kotlin.coroutines.Continuation<*>? = null) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = load() // launched by the check-out action

    suspend fun load() {
        val result = viewModel.getStationSettings().checkOut()
        result.onSuccess(JourneyEventHandler(viewModel, 2))
        result.onFailure(JourneyEventHandler(viewModel, 3))
    }
}
