/*
 * Paints a clock dial into a Compose DrawScope: a background circle and a center circle, a hand
 * and a selection dot taken from handColorState, then one or two rings of text labels. Each call
 * reads its three MutableState values afresh, and every label goes through the shared drawLabel.
 */
package app.timepicker

import android.graphics.Paint
import android.graphics.Rect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

class ClockFaceDrawer(
    private val backgroundColor: Color,
    private val strokeWidth: Float,
    private val centerColor: Offset,
    private val handColor: Color,
    private val handWidth: Float,
    private val handColorState: MutableState<SelectedOffset>,
    private val hourHandLength: Float,
    private val minuteColorState: MutableState<Boolean>,
    private val minuteHandLength: Float,
    private val tickCount: Int,
    private val tickStartRadius: Float,
    private val tickEndRadius: Float,
    private val labelStep: Int,
    private val labelRadius: Float,
    private val labelSize: Float,
    private val labelFormatter: (Int) -> String,
    private val selectedState: MutableState<Int>,
    private val selectedColor: Int,
    private val unselectedColor: Int,
    private val labelTextFilter: (Int) -> Boolean,
    private val labelStrokeWidth: Float,
    private val labelOffset: Float,
) : (DrawScope) -> Unit{
    override fun invoke(drawScope: DrawScope){
        // Later draws cover earlier ones. The positional radius arguments are strokeWidth for the
        // background circle and handWidth for the circle drawn over it.
        drawScope.drawCircle(backgroundColor, strokeWidth, centerColor)
        drawScope.drawCircle(handColor, handWidth, centerColor)
        val selected = handColorState.value
        // hourHandLength fills drawLine's stroke-width slot, so it sets the hand's thickness, not
        // its length.
        drawScope.drawLine(handColor, centerColor, centerColor + selected.lineOffset.toOffset(), hourHandLength, alpha = 0.8f)
        drawScope.drawCircle(handColor, selected.selectedRadius, centerColor + selected.selectedOffset.toOffset(), alpha = 0.7f)
        // When minuteColorState is false, a translucent black circle of radius minuteHandLength is
        // drawn after the selection dot on the same center, so it lies over that dot.
        if(!minuteColorState.value)drawScope.drawCircle(Color.Black, minuteHandLength, centerColor + selected.selectedOffset.toOffset(), alpha = 0.8f)
        val target = drawScope.drawContext.canvas
        // Draws the twelve labels of the outer ring and, if labelStep is positive, those of the inner ring
        for (index in (0..11) step 1) {
            // Index 0 gives -15π/6, which equals -π/2 modulo 2π. Because screen y grows downward,
            // that is 12 o'clock. Each further index turns 30° clockwise, so index 3 gives -2π,
            // the 3 o'clock position.
            val angle = (index - 15) * (PI / 6)
            // Outer label values are index*tickCount/12 in integer math, e.g. tickCount 60 gives
            // 0, 5, up to 55. By position, labelStrokeWidth and labelOffset become the two alpha
            // fractions, tickStartRadius becomes the text size and tickEndRadius the ring radius.
            drawLabel(
                labelFormatter,
                selectedState,
                selectedColor,
                unselectedColor,
                labelTextFilter,
                labelStrokeWidth,
                labelOffset,
                centerColor,
                target,
                index * (tickCount) / 12,
                tickStartRadius,
                tickEndRadius,
                angle,
                255
            )
            if(labelStep > 0){
                // Inner values continue after the outer ones as labelStep*index/12 + tickCount,
                // e.g. labelStep 12 with tickCount 12 gives 12 to 23. Here labelRadius becomes the
                // text size, labelSize the ring radius, and alpha is capped at 204.
                drawLabel(
                    labelFormatter,
                    selectedState,
                    selectedColor,
                    unselectedColor,
                    labelTextFilter,
                    labelStrokeWidth,
                    labelOffset,
                    centerColor,
                    target,
                    labelStep * (index) / 12 + (tickCount),
                    labelRadius,
                    labelSize,
                    angle,
                    102 * 2
                )
            }
        }
    }
    companion object{
        /**
         * Color follows whether index equals selectedState, while alpha follows labelTextFilter
         * independently, so a selected label can still be dimmed.
         */
        internal fun drawLabel(
            labelFormatter: (Int) -> String,
            selectedState: MutableState<Int>,
            selectedColor: Int,
            unselectedColor: Int,
            labelTextFilter: (Int) -> Boolean,
            selectedAlpha: Float,
            unselectedAlpha: Float,
            center: Offset,
            target: Canvas,
            index: Int,
            labelSize: Float,
            labelRadius: Float,
            angle: Double,
            maxAlpha: Int
        ){
            val text = labelFormatter(index)
            val isSelected = selectedState.value == index
            val baseColor = if (isSelected) selectedColor else unselectedColor
            val baseAlpha = if (labelTextFilter(index)) selectedAlpha else unselectedAlpha
            val labelX = center.x + labelRadius * cos(angle.toFloat())
            val labelY = center.y + labelRadius * sin(angle.toFloat())
            // The fraction is scaled to 0–255 and then capped, e.g. 1.0 gives 255, which becomes
            // 204 on the inner ring.
            val alpha =  (baseAlpha * 255).roundToInt().coerceAtMost(maxAlpha)
            val paint = Paint().apply {
                this.color = baseColor
                textSize = labelSize
                textAlign = Paint.Align.CENTER
                this.alpha = alpha
            }
            // Dropping the baseline by half the measured text height, together with CENTER
            // alignment, centers the text on the computed point.
            val bounds = Rect()
            paint.getTextBounds(text, 0, text.length, bounds)
            target.nativeCanvas.drawText(
                text,
                labelX,
                labelY + abs(bounds.height()) / 2,
                paint
            )
        }
    }
}

/** SelectedOffset keeps offsets packed: x in the high 32 bits, y in the low. */
internal fun Long.toOffset(): Offset = Offset(Float.fromBits((this shr 32).toInt()), Float.fromBits(toInt()))
