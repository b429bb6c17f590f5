/*
 * Selects one of two jobs by kind: kind 0 places measured content at an animated offset, and kind
 * 1 draws a progress arc with an arrow head. Each public constructor fills the untyped owner and
 * payload fields with its own types, and invoke casts them back per kind. Kind 1 derives its
 * angles and scales from one progress ratio, then draws inside two nested rotations that it
 * unwinds in reverse order.
 */
package app.ui2

import android.graphics.Matrix
import android.graphics.Path
import app.flow.DragEvent
import app.timepicker2.TimePickerUtils
import app.ui.compose.ComposeUtils

class IndicatorLambda private constructor(
    val kind: Int,
    val owner: Any?,
    val offset: Long,
    val payload: Any?,
) : (Any) -> Any {

    // Kind 1 (kind == 1): indicator progress drawer
    constructor(
        state: f0.m_2?,
        offset: Long,
        path: y0.a0_2?,
    ) : this(kind = 1, owner = state, offset = offset, payload = path)

    // Kind 0 (kind == 0): places the measured content at the animated offset
    constructor(
        modifier: OffsetAnimationModifier?,
        placeable: m1.t0_2?,
        offset: Long,
    ) : this(kind = 0, owner = modifier, offset = offset, payload = placeable)

    override fun invoke(o: Any): Any {
        when (kind) {
            0 -> {
                // Kind 0 (kind == 0): places the measured content at the animated offset
                val scope = o as m1.s0_2
                val modifier = owner as OffsetAnimationModifier
                val animation = modifier.animation
                val targetOffset = AnimatedBorderLambda(modifier, offset)
                // Placement uses the animation's current value, and the stored offset reaches it
                // only through the AnimatedBorderLambda target.
                val animatedOffset: DragEvent = animation.animate(modifier.transitionSpec, targetOffset)
                m1.s0_2.j(scope, payload as m1.t0_2, (animatedOffset.value as g2.g_2).a)
                return Unit
            }
            else -> {
                // Kind 1 (kind == 1): indicator progress drawer
                val drawScope = o as a1.g_2
                val state = owner as f0.m_2
                // Progress is the ratio of state.a() to state.d and may fall outside 0 to 1, so
                // the lines below clamp it in different ways.
                val progress = state.a() / state.d
                val indicatorConstant = f0.f_2.a
                // Progress up to 0.4 gives 0, and progress of 1 or more gives 1. For example, 0.7
                // gives (0.7 - 0.4) * 5/3 = 0.5.
                val adjustedPercent = Math.max(Math.min(1.0f, progress) - 0.4f, 0.0f) * 5 / 3
                // Only a magnitude above 1 produces overshoot, capped at 2. For example, 1.5 gives
                // overshoot 0.5 and tension 0.5 - 0.25/4 = 0.4375.
                val overshoot = TimePickerUtils.clampFloat(Math.abs(progress) - 1.0f, 0.0f, 2.0f)
                val tension = overshoot - Math.pow(overshoot.toDouble(), 2.0).toFloat() / 4
                val alpha = TimePickerUtils.clampFloat(progress, 0.0f, 1.0f)
                // At progress 0.7 tension is 0, so rotation is (0.2 - 0.25) * 0.5 = -0.025. That
                // gives startAngle -9 and endAngle (0.4 - 0.025) * 360 = 135.
                val rotation = (0.4f * adjustedPercent + -0.25f + tension) * 0.5f
                val fullCircle = 360f
                val startAngle = rotation * fullCircle
                val endAngle = (0.8f * adjustedPercent + rotation) * fullCircle
                val arrowScale = Math.min(1.0f, adjustedPercent)
                val color = offset
                val arrowPath = payload as y0.a0_2

                // Outer rotation around the center by the rotation value
                val center = drawScope.e0()
                val drawContext = drawScope.S()
                val previousSize = drawContext.b()
                drawContext.a().f()
                drawContext.a.c(center, rotation)

                val radius = drawScope.Q(f0.f_2.c)
                val strokeWidth = f0.f_2.d
                // The bounds form a square of side 2 * arcRadius around the centre of the drawing
                // area. For example, a converted radius of 20 and stroke of 4 give arcRadius 22
                // and a 44-wide square.
                val arcRadius = drawScope.Q(strokeWidth) / 2.0f + radius
                val left = x0.c_2.d(ComposeUtils.centerOf(drawScope.g())) - arcRadius
                val top = x0.c_2.e(ComposeUtils.centerOf(drawScope.g())) - arcRadius
                val right = x0.c_2.d(ComposeUtils.centerOf(drawScope.g())) + arcRadius
                val bottom = x0.c_2.e(ComposeUtils.centerOf(drawScope.g())) + arcRadius
                // The sweep is 0.8 * adjustedPercent * 360 because rotation cancels out, so it
                // never exceeds 288, and at progress 0.7 it spans 144.
                a1.g_2.v(
                    drawScope,
                    color,
                    startAngle,
                    endAngle - startAngle,
                    z8.b_2.p(left, top),
                    ComposeUtils.sizeOf(right - left, bottom - top),
                    alpha,
                    a1.j_2(drawScope.Q(strokeWidth), 0.0f, 2, 0, 26),
                    768,
                )

                // Arrow head triangle, scaled with the progress
                val path = arrowPath as y0.g_2
                path.g()
                // The triangle's points are (0, 0), (w, 0) and (w / 2, h), with w and h both
                // scaled by arrowScale.
                path.e(0.0f, 0.0f)
                val arrowWidth = f0.f_2.e
                path.d(drawScope.Q(arrowWidth) * arrowScale, 0.0f)
                path.d(drawScope.Q(arrowWidth) * arrowScale / 2, drawScope.Q(f0.f_2.f) * arrowScale)
                val inset = Math.min(right - left, bottom - top) / 2.0f
                val halfArrowWidth = drawScope.Q(arrowWidth) * arrowScale / 2.0f
                // Half the shorter side equals arcRadius, so the triangle is centred on the arc's
                // right-hand point and shifted down by half the stroke.
                val arrowX = x0.c_2.d(z8.b_2.p((right - left) / 2.0f + left, (bottom - top) / 2.0f + top)) + inset - halfArrowWidth
                val boundsCenterY = x0.c_2.e(z8.b_2.p((right - left) / 2.0f + left, (bottom - top) / 2.0f + top))
                val arrowOffset = z8.b_2.p(arrowX, drawScope.Q(strokeWidth) / 2.0f + boundsCenterY)
                val matrix: Matrix = path.d
                matrix.reset()
                matrix.setTranslate(x0.c_2.d(arrowOffset), x0.c_2.e(arrowOffset))
                val androidPath: Path = path.a
                androidPath.transform(matrix)
                androidPath.close()

                // Inner rotation to the end angle of the arc for the arrow head
                val innerCenter = drawScope.e0()
                val innerContext = drawScope.S()
                val innerPreviousSize = innerContext.b()
                innerContext.a().f()
                innerContext.a.c(innerCenter, endAngle)
                a1.g_2.g0(drawScope, path, color, alpha, null, 56)
                // The inner state is restored before the outer one, so each restore pairs with its
                // own setup in reverse order.
                innerContext.a().p()
                innerContext.c(innerPreviousSize)
                drawContext.a().p()
                drawContext.c(previousSize)
                return Unit
            }
        }
    }
}
