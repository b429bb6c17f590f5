package app.checkin3

import androidx.compose.runtime.MutableState
import app.checkin4.StationProvider
import androidx.compose.material.SnackbarHostState
import kotlinx.coroutines.CoroutineScope

/**
 * Reads errorState only when invoked, not when built, so it uses the error current at launch time.
 */
class ErrorLogCoroutine(
    private val repository: SnackbarHostState,
    private val viewModel: StationProvider,
    private val errorState: MutableState<Throwable?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // Shows the message in the snackbar first (none for a missing throwable or message), then
        // resets the location state to null.
        errorState.value?.message?.let { repository.showSnackbar(it) }
        viewModel.locationState.value = null
    }
}
