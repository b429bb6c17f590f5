/*
 * Sets a graphics layer to a clipped, shadowed arrow bubble. Kind 0 uses RoundedArrowShape and any
 * other kind uses ArrowBubbleShape, both built from the same SizeUtils corner radius and arrow
 * width.
 */
package app.ui3

import androidx.compose.ui.graphics.GraphicsLayerScope
import app.shapes.ArrowBubbleShape
import app.shapes.RoundedArrowShape
import app.ui.journey.SizeUtils

internal class GraphicsLayerConfigurer(
    private val kind: Int
) : (GraphicsLayerScope) -> Unit {

    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        val cornerRadius = SizeUtils.CORNER_RADIUS
        val arrowWidth = SizeUtils.ARROW_SIZE
        val arrowHeight = SizeUtils.ARROW_HEIGHT
        when (kind) {
            0 -> {
                // Arrow height times density gives the elevation in pixels.
                graphicsLayer.shadowElevation = graphicsLayer.density * arrowHeight
                graphicsLayer.shape = RoundedArrowShape(cornerRadius, arrowWidth)
                // Clipping to the shape keeps content inside the bubble outline.
                graphicsLayer.clip = true
            }
            else -> {
                graphicsLayer.shadowElevation = graphicsLayer.density * arrowHeight
                graphicsLayer.shape = ArrowBubbleShape(cornerRadius, arrowWidth)
                graphicsLayer.clip = true
            }
        }
    }
}
