/*
 * Clears the visible flag, then suspends until the modal bottom sheet is hidden.
 */
package app.sheet

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState

suspend fun HideSheetCoroutine(
    panelState: ModalBottomSheetState,
    visibleState: MutableState<Boolean>
) {
    visibleState.value = false

    panelState.hide()
}
