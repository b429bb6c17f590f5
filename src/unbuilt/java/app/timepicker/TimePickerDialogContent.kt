/*
 * Holds a label, two Long offsets and a click action, and on render passes all four unchanged to
 * TimePickerUtils.SelectorButton.
 */
package app.timepicker

import androidx.compose.runtime.Composable
import app.timepicker2.TimePickerUtils

internal class TimePickerDialogContent(
    private val label: String,
    private val startOffset: Long,
    private val endOffset: Long,
    private val onAction: () -> Unit
) {
    @Composable
    fun render(){
        TimePickerUtils.SelectorButton(
            label = label,
            startOffset = startOffset,
            endOffset = endOffset,
            onClick = onAction,
        )
    }
}
