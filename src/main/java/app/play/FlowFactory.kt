package app.play

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import uistate.RegistrationState

/** The merged holder's registration error dialog. */
object FlowFactory {
    /**
     * Shown while state reports an error: confirming clears the error and runs onConfirm,
     * dismissing clears it and hands the state to onSnackbarCallback; onRetry is not offered here.
     */
    @Suppress("UNUSED_PARAMETER")
    @Composable
    fun ErrorDialog(
        onConfirm: () -> Any,
        onRetry: () -> Unit,
        confirmText: String,
        title: String,
        description: String,
        state: RegistrationState,
        onSnackbarCallback: (RegistrationState) -> Unit,
    ) {
        if (!state.isShowingError()) return
        AlertDialog(
            onDismissRequest = { state.setProfileError(false); onSnackbarCallback(state) },
            confirmButton = { TextButton({ state.setProfileError(false); onConfirm() }) { Text(confirmText) } },
            title = { Text(title) },
            text = { Text(description) },
        )
    }
}
