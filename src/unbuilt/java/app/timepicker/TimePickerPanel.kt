/*
 * Renders one time picker part chosen by mode: 0 gives HourDial, 1 HourDialTwelve, 2 MinuteDial,
 * and any other value AmPmToggle, each given the same state.
 */
package app.timepicker

import androidx.compose.runtime.Composable
import app.timepicker2.TimePickerUtils

internal class TimePickerPanel(
    private val state: TimePickerState,
    private val mode: Int
){
    @Composable
    fun render() {
        when(mode){
            0 -> TimePickerUtils.HourDial(state)
            1 -> TimePickerUtils.HourDialTwelve(state)
            2 -> TimePickerUtils.MinuteDial(state)
            else -> TimePickerUtils.AmPmToggle(state)
        }
    }
}
