/*
 * Runs tap detection in the given pointer input scope and sends every press to a DismissLambda
 * built from the shared state, a null argument and both callbacks.
 */
package app.timepicker

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import app.compose.lambda.DismissLambda

suspend fun TimePickerDismissCoroutine(
    coroutineScope: PointerInputScope,
    state: MutableState<Boolean>,
    onConfirm: () -> Unit,
    onDismiss: (Int) -> Unit
) {
    coroutineScope.detectTapGestures(
        onPress = DismissLambda(state, null, onConfirm, onDismiss)
    )
}
