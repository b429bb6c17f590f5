/*
 * Configures a graphics layer from fixed values, setting its shadow elevation, shape, clipping and
 * both shadow colours.
 */
package app.graphics

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.Shape

class GraphicsLayerBlock(
    private val alpha: Float,
    private val shape: Shape,
    private val clip: Boolean,
    private val ambientShadowColor: Color,
    private val spotShadowColor: Color,
) : Function1<GraphicsLayerScope, Unit> {

    override fun invoke(scope: GraphicsLayerScope) {
        // Elevation is the alpha value scaled by screen density, so 4 at density 2.5 gives 10.
        scope.shadowElevation = alpha * scope.density
        scope.shape = shape
        scope.clip = clip
        scope.ambientShadowColor = ambientShadowColor
        scope.spotShadowColor = spotShadowColor
    }
}
