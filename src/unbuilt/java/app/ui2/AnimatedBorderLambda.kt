/*
 * Implements several one-argument lambdas in one class, with kind choosing the body and the color
 * and state fields read differently by each body. Kind 0 maps a TransitionPhase to a packed
 * PixelOffset by calling the slide-in or slide-out offset function of a SlideTransition, with
 * color passed to it as a packed PixelSize. Kinds 2 and 3 fill a rectangle through drawBorder and
 * return NoResult. Every other kind clips content drawing to a horizontal strip whose size comes
 * from color read as an AreaSize.
 */
package app.ui2

import app.compose.DebugSettings
import core.NoResult
import drawing.ContentDrawingScope
import drawing.DrawingScope
import functions.NoArgFunction
import functions.OneArgFunction
import geometry.AreaSize
import kotlin.jvm.internal.Lambda
import layout.EdgePadding
import nodes.LayoutDrawingScope
import runtime.ObservableValue
import units.LayoutDir
import units.PixelOffset
import units.PixelSize

/** Several one-argument lambdas merged into one class; [kind] selects the body. */
class AnimatedBorderLambda(
    val kind: Int,
    val color: Long,
    val state: Any?
) : Lambda<Any?>(1), OneArgFunction {

    /**
     * Fixes kind 0, so here color is the packed size handed to each slide's offset function, not a
     * drawable color.
     */
    constructor(state: SlideTransition, color: Long) : this(0, color, state)

    /**
     * Kind 2 reads the float by invoking state as a function on every draw; any other kind reads
     * it from state as an ObservableValue.
     */
    fun drawBorder(scope: DrawingScope) {
        // 118 is the bit mask of the parameters left at their defaults
        when (kind) {
            2 -> DrawingScope.fillRect(scope, color, 0L, 0L, ((state as NoArgFunction).invoke() as Number).toFloat(), 118)
            else -> DrawingScope.fillRect(scope, color, 0L, 0L, ((state as ObservableValue).getValue() as Number).toFloat(), 118)
        }
    }

    override fun invoke(obj: Any?): Any? {
        return when (kind) {
            0 -> {
                // Both the enter and exit offsets are computed before the phase is examined, even
                // though only one of them is returned.
                val phase = obj as TransitionPhase
                val transition = state as SlideTransition
                val slideIn = transition.slideIn.getValue() as Slide?
                val enterFunction = slideIn?.offsetForSize
                val enterOffset = if (enterFunction != null) {
                    (enterFunction.invoke(PixelSize(color)) as PixelOffset).packed
                } else {
                    // A missing slide or a slide without an offset function yields a zero offset,
                    // so that phase does not move.
                    PixelOffset.ZERO
                }
                val slideOut = transition.slideOut.getValue() as Slide?
                val exitFunction = slideOut?.offsetForSize
                val exitOffset = if (exitFunction != null) {
                    (exitFunction.invoke(PixelSize(color)) as PixelOffset).packed
                } else {
                    PixelOffset.ZERO
                }
                // Visible never moves, PreEnter uses the slide-in offset, and PostExit uses the
                // slide-out offset.
                PixelOffset(
                    when (phase) {
                        TransitionPhase.Visible -> PixelOffset.ZERO
                        TransitionPhase.PreEnter -> enterOffset
                        TransitionPhase.PostExit -> exitOffset
                    }
                )
            }
            2 -> {
                drawBorder(obj as DrawingScope)
                NoResult.INSTANCE
            }
            3 -> {
                drawBorder(obj as DrawingScope)
                NoResult.INSTANCE
            }
            else -> drawClippedContent(obj)
        }
    }

    private fun drawClippedContent(obj: Any?): Any? {
        val scope = obj as ContentDrawingScope
        // A width of zero or less skips clipping and draws the content directly.
        val strokeWidth = AreaSize.width(color)
        if (strokeWidth > 0f) {
            val padding = DebugSettings.padding
            val layoutScope = scope as LayoutDrawingScope
            val borderWidthPx = layoutScope.toPx(padding)
            // gapSize is the start padding minus the border width and can be negative; it is
            // clamped to 0 wherever it becomes an edge.
            val gapSize = layoutScope.toPx((state as EdgePadding).start(layoutScope.layoutDirection)) - borderWidthPx
            // Example: a 2px border, 10px start padding and a width of 20 give gap 8 and offset
            // 4+28=32, so in LTR the strip runs from 8 to 32; in RTL with a layout width of 100 it
            // runs from 68 to 92.
            val borderOffsetX = borderWidthPx * 2 + (strokeWidth + gapSize)
            val rectLeft = when (layoutScope.layoutDirection) {
                LayoutDir.Rtl -> AreaSize.width(layoutScope.size()) - borderOffsetX
                else -> if (gapSize < 0F) 0F else gapSize
            }
            val rectRight = when (layoutScope.layoutDirection) {
                LayoutDir.Rtl -> AreaSize.width(layoutScope.size()) - (if (gapSize < 0F) 0F else gapSize)
                else -> borderOffsetX
            }
            val height = AreaSize.height(color)
            // The strip is centred vertically on y=0, so its top is negative.
            val rectTop = -height / 2
            val rectBottom = height / 2
            val context = layoutScope.canvasScope.context
            val previousSize = context.size()
            // The canvas is saved before clipping and restored after drawContent, and the size is
            // reset, so the clip does not leak into later drawing.
            context.canvas().save()
            context.transform.clipRect(rectLeft, rectTop, rectRight, rectBottom, 0)
            layoutScope.drawContent()
            context.canvas().restore() // restore
            context.resize(previousSize)
        } else (scope as LayoutDrawingScope).drawContent()
        return NoResult.INSTANCE
    }
}
