/*
 * Paints a circular progress indicator into a DrawScope as a function object. It draws a track in
 * firstColor and then a clockwise arc in secondColor that starts at twelve o'clock and covers
 * progress as a fraction, where 1 is a full turn.
 */
package app.ticket3

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import kotlin.math.cos
import kotlin.math.sin

// Draws a full ring, the progress arc over it and optionally a dot at the end of the arc
private class ProgressRingDraw(
    private val strokeWidth: Dp,
    private val firstColor: Color,
    private val progress: Float,
    private val secondColor: Color,
    private val showDot: Boolean,
) : Function1<DrawScope, Unit> {
    override fun invoke(drawScope: DrawScope) {
        // Converts the Dp width to pixels with the scope's density; the round cap makes each arc
        // end reach half a stroke past its angle.
        val stroke = Stroke(width = drawScope.run { strokeWidth.toPx() }, cap = StrokeCap.Round)
        // The arcs are bounded by the whole draw area, so a non-square area yields an ellipse.
        val rectSize = Size(drawScope.size.width, drawScope.size.height)
        drawScope.drawArc(
            color = firstColor,
            startAngle = 270f,
            sweepAngle = 360f,
            useCenter = false,
            topLeft = Offset.Zero,
            size = rectSize,
            style = stroke,
        )
        // Compose angles run clockwise from three o'clock, so 270 is the top; progress 0.25 sweeps
        // 90 degrees and ends at three o'clock.
        drawScope.drawArc(
            color = secondColor,
            startAngle = 270f,
            sweepAngle = 360f * progress,
            useCenter = false,
            topLeft = Offset.Zero,
            size = rectSize,
            style = stroke,
        )
        if (!showDot) return
        // The dot trails the arc end by one degree. For progress 0.25 the angle is 269, -sin is
        // about 1 and cos is about 0, so the dot lands at the right edge. The radius uses the
        // height only.
        val angle = 360f * progress.toDouble() + 179.0
        val radius = drawScope.size.height / 2
        val centerX = drawScope.size.width / 2 + (radius * -sin(Math.toRadians(angle))).toFloat()
        val centerY = drawScope.size.height / 2 + (radius * cos(Math.toRadians(angle))).toFloat()
        drawScope.drawCircle(
            color = Color.Black,
            radius = 5f,
            center = Offset(centerX, centerY),
        )
    }
}
