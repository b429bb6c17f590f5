package app.debug

import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/** Shows the incident screen's error in the snackbar, then clears it so it is shown once. */
class IncidentErrorTask(
    private val snackbar: SnackbarHostState,
    private val viewModel: IncidentState,
    private val errorState: MutableState<Throwable?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        errorState.value?.message?.let { snackbar.showSnackbar(it) }
        errorState.value = null
    }
}

/** Confirms a submitted incident in the snackbar with the given title. */
class IncidentSubmitTask(
    private val snackbar: SnackbarHostState,
    private val title: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        snackbar.showSnackbar(title)
    }
}
