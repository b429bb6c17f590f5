package app.transport

import androidx.compose.material.SnackbarHostState

// Shows the message in the snackbar host
class SnackbarSuspendLambda(
    private val snackbarHostState: SnackbarHostState,
    private val message: String
) {
    suspend operator fun invoke() {
        // Suspends until the snackbar is dismissed or its action is performed.
        snackbarHostState.showSnackbar(message)
    }
}
