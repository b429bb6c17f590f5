/*
 * Draws an underline beneath the area only while the shared selected `TripTimeMode` equals this
 * instance's `item`. The line is pushed outside the bounds by three stroke widths.
 */
package app.ui.datetime

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import app.screen.TripTimeMode

class HighlightDrawBehind(
    private val selected: State<TripTimeMode>,
    private val item: TripTimeMode,
    private val strokeWidth: Float,
    private val color: Long
) : (DrawScope) -> Unit {

    override fun invoke(scope: DrawScope) {
        if (selected.value == item) {
            // Example: strokeWidth 2 gives padding 6, so the line runs from (-6, h+6) to (w+6,
            // h+6), below and wider than the drawn area.
            val padding = strokeWidth * 3.0f
            scope.drawLine(
                color = Color(color.toULong()),
                start = Offset(-1.0f * padding, scope.size.height + padding),
                end = Offset(scope.size.width + padding, scope.size.height + padding),
                strokeWidth = strokeWidth
            )
        }
    }
}
