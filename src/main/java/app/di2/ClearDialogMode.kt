/*
 * Resets the picker mode to NONE and hides the date-picker sheet if it is visible; hide suspends,
 * so run needs a coroutine.
 */
package app.di2

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState

@OptIn(ExperimentalMaterialApi::class)
internal class ClearJourneyPointType(
    private val modeState: MutableState<JourneyPointType?>,
    private val datePickerState: ModalBottomSheetState
) {
    suspend fun run() {
        modeState.value = JourneyPointType.NONE
        if (datePickerState.isVisible) {
            datePickerState.hide()
        }
    }
}
