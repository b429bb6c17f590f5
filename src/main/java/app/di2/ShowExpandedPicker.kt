/*
 * Sets the picker mode to DATETIME and then shows the bottom sheet, so the sheet opens in that
 * mode; show suspends, so run needs a coroutine.
 */
package app.di2

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState

@OptIn(ExperimentalMaterialApi::class)
internal class ShowExpandedPicker(
    private val modeState: MutableState<JourneyPointType?>,
    private val datePickerState: ModalBottomSheetState
) {
    suspend fun run() {
        modeState.value = JourneyPointType.DATETIME
        datePickerState.show()
    }
}
