/*
 * Runs drag detection in the given pointer input scope and gives every drag phase a callback built
 * around the same Boolean state. A cancelled drag sets that state to false through
 * StateToggleAction mode 0. onConfirm reaches only the end handler, and onDismiss only the
 * per-drag handler.
 */
package app.timepicker

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import app.compose.lambda.StateSetterLambda
import app.compose.lambda.ValueSetterLambda
import app.ticket.TicketViewModel

suspend fun TimePickerCoroutine(
    coroutineScope: PointerInputScope,
    state: MutableState<Boolean>,
    onConfirm: () -> Unit,
    onDismiss: (Int) -> Unit
) {
    coroutineScope.detectDragGestures(
        onDragStart = StateSetterLambda(state, 5),
        onDragEnd = ValueSetterLambda(state, onConfirm, 1),
        onDragCancel = StateToggleAction(state, 0),
        onDrag = TicketViewModel(13, state, onDismiss)
    )
}
