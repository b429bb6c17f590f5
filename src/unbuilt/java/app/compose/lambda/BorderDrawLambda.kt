package app.compose.lambda

import kotlin.jvm.internal.Lambda

/**
 * Draws the content first and then the border on top of it, clipped or inset
 * depending on the corner radius.
 */
class BorderDrawLambda(
    @JvmField val shouldFill: Boolean,
    @JvmField val brush: y0.n_2,
    @JvmField val indicatorWidth: Long,
    @JvmField val backgroundColor: Float,
    @JvmField val horizontalPadding: Float,
    @JvmField val touchTarget: Long,
    @JvmField val spacingPx: Long,
    @JvmField val cornerRadius: a1.j_2,
) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val drawScope = p1 as a1.e_2 as o1.h0_2
        // The content is drawn before any border so the border paints over it.
        drawScope.b()
        if (shouldFill) {
            a1.g_2.m0(drawScope, brush, 0L, 0L, indicatorWidth, null, 246)
        } else if (x0.a_2.b(indicatorWidth) < backgroundColor) {
            val offsetX = x0.f_2.d(drawScope.g())
            val intern = x0.f_2.b(drawScope.g()) - horizontalPadding
            val canvas = drawScope.a.b
            val canvasStart = canvas.b()
            canvas.a().f()
            // clip away the inner area so only the border ring is painted
            canvas.a.a(horizontalPadding, horizontalPadding, offsetX - horizontalPadding, intern, 0)
            // This is the same fill call as the shouldFill branch, limited by the clip set above.
            a1.g_2.m0(drawScope, brush, 0L, 0L, indicatorWidth, null, 246)
            val nativeCanvas = canvas.a()
            nativeCanvas.p()
            // Hands back the value taken as canvasStart, which closes the clipped section.
            canvas.c(canvasStart)
        } else {
            val interpolated = q8.t_2.v0(indicatorWidth, backgroundColor)
            // Otherwise the border is inset by touchTarget and spacingPx and uses cornerRadius.
            a1.g_2.m0(drawScope, brush, touchTarget, spacingPx, interpolated, cornerRadius, 208)
        }
        return Unit
    }
}
