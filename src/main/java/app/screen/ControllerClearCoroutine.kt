/*
 * Hides the given bottom sheet and suspends until hiding ends; a null sheet does nothing.
 */
package app.screen

import androidx.compose.material.ModalBottomSheetState

suspend fun ControllerClearCoroutine(controller: ModalBottomSheetState?) {
    controller?.hide()
}
