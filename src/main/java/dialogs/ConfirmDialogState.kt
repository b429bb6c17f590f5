package dialogs

import androidx.compose.runtime.mutableStateOf

/**
 * Whether a confirmation dialog is shown: the payment entries open it (setVisible(true)), the
 * dialog (app.payment.AppDialog) closes it on either button.
 */
class ConfirmDialogState(visible: Boolean = false) {
    private val visibleState = mutableStateOf(visible)

    fun isVisible(): Boolean = visibleState.value

    fun setVisible(visible: Boolean) {
        visibleState.value = visible
    }
}
