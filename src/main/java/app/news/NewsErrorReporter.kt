package app.news

import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.MutableState

/** Shows the held error's message, then clears the error so it is shown once. */
suspend fun newsErrorReporter(snackbarHost: SnackbarHostState, actions: NewsActions, errorState: MutableState<*>) {
    (errorState.value as Throwable?)?.message?.let { snackbarHost.showSnackbar(it) }
    actions.error.value = null
}
