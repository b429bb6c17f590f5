/*
 * Hides the date-picker bottom sheet; hide is a suspend call, so run must be called from a
 * coroutine.
 */
package app.di2

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
internal class HideDatePickerTask(
    private val datePickerState: ModalBottomSheetState
) {
    suspend fun run() {
        datePickerState.hide()
    }
}
