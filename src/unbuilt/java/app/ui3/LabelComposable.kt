/*
 * Acts as a composable function value that dispatches on an action code. Codes 0 and 1 forward the
 * stored modifier, size, content and flags to CircularBorder.action or BorderElement.render. Any
 * other code draws an icon label.
 */
package app.ui3

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import app.ui.journey.AppTheme
import app.ui.journey.LocalAppTheme
import app.ui.journey.SizeUtils

/**
 * The untyped fields change meaning by constructor: modifier holds either a Modifier or a tint
 * Color, and y holds either a content lambda or a content description.
 */
internal class LabelComposable private constructor(
    private val action: Int,
    private val modifier: Any?,
    private val block: Float,
    private val y: Any?,
    private val x: Int,
    private val flags: Int
) : (Composer, Int) -> Unit {

    /**
     * Always uses action 2, the label branch, storing the tint in modifier and the description in
     * y.
     */
    constructor(block: Float, x: Int, flags: Int, tint: Color?, contentDescription: String) :
        this(2, tint, block, contentDescription, x, flags)

    constructor(
        modifier: Modifier,
        block: Float,
        content: (Composer, Int) -> Unit,
        x: Int,
        flags: Int,
        action: Int
    ) : this(action, modifier, block, content, x, flags)

    override fun invoke(composer: Composer, proto1: Int) {
        action(composer, proto1)
    }

    @Suppress("UNCHECKED_CAST")
    fun action(composer: Composer, paint: Int) {
        val index0 = flags
        val join0 = this.y
        when (this.action) {
            // x or 1 sets the lowest bit of the value passed on.
            0 -> CircularBorder.action(modifier as Modifier, block, join0 as (Composer, Int) -> Unit, composer, x or 1, index0)
            1 -> BorderElement.render(modifier as Modifier, block, join0 as (Composer, Int) -> Unit, composer, x or 1, index0)
            else -> {
                // When the composer is skipping and the masked flags equal 2, the whole group is
                // skipped and nothing is drawn.
                if ((paint and 11) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                // Size is applied to a fresh Modifier because the modifier field holds the tint
                // here.
                val sized = BorderElement.applySize(Modifier, block)
                composer.startReplaceableGroup(-475063437)
                val theme = composer.consume(LocalAppTheme) as AppTheme
                composer.endReplaceableGroup()
                val imageModifier = LayoutModifiers.applyDimension(sized, SizeUtils.ICON_SIZE)
                val painter = CircularBorder.loadPainter(x, composer)
                // A null tint draws the painter unfiltered; otherwise SrcIn recolors its pixels
                // while keeping their alpha.
                val tint = this.modifier as Color?
                val colorFilter = if (tint != null) {
                    ColorFilter.tint(tint, BlendMode.SrcIn)
                } else {
                    null
                }
                ButtonKt.label(painter, join0 as String, imageModifier, null, null, 0.0f, colorFilter, composer, index0 shr 18 and 0x70 or 8, 56)
            }
        }
    }
}
