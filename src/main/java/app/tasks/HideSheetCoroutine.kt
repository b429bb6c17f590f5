/*
 * Suspends the calling coroutine while the given bottom sheet state hides its sheet.
 */
package app.tasks

import androidx.compose.material.ModalBottomSheetState

suspend fun hideSheet(sheetState: ModalBottomSheetState) {
    sheetState.hide()
}
