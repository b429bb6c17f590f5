/*
 * Hides the given bottom sheet and suspends until hiding ends; a null sheet does nothing.
 */
package app.screen

import androidx.compose.material.ModalBottomSheetState

suspend fun ControllerClearCoroutineAlt(controller: ModalBottomSheetState?) {
    controller?.hide()
}
