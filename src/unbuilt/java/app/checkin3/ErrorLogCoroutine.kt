package app.checkin3

import androidx.compose.runtime.MutableState
import app.checkin4.StationProvider
import app.compose.r4_2
import kotlinx.coroutines.CoroutineScope

/**
 * Reads errorState only when invoked, not when built, so it uses the error current at launch time.
 */
class ErrorLogCoroutine(
    private val repository: r4_2,
    private val viewModel: StationProvider,
    private val errorState: MutableState<Throwable?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // A missing throwable or message is shown as the text "null".
        val message = errorState.value?.message.toString()
        // Hands the message to r4_2.b first, then resets the location state to null.
        r4_2.b(repository, message)
        viewModel.locationState.value = null
    }
}
