/*
 * Composable content for an animated-visibility scope. It derives a button-sized modifier from
 * Dimens.buttonSize, chooses a container color, keeps a click action in the composer's remembered
 * slot, and passes LabelComposable, built from the label, color, padding, elevation and alignment,
 * as the content lambda. Each startReplaceableGroup is closed before the next one opens, and the
 * group keys must stay fixed for composition to line up.
 */
package app.map

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import theme.AppTheme
import theme.Dimens
import theme.LocalAppTheme
import app.ui3.LabelComposable

class AnimatedVisibilityContent(
    private val backgroundColor: Color?,
    private val onClick: () -> Unit,
    private val padding: Int,
    private val elevation: Float,
    private val alignment: Int,
    private val color: Color?,
    private val label: String,
) : (AnimatedVisibilityScope, Composer, Int) -> Unit {
    override fun invoke(animatedVisibilityScope: AnimatedVisibilityScope, composer: Composer, num: Int) {
        composer.startReplaceableGroup(-475063437)
        composer.consume(LocalAppTheme) as AppTheme
        composer.endReplaceableGroup()
        val buttonSize = Dimens.buttonSize
        val sizedModifier = v.i1_2.r(Modifier, buttonSize)
        composer.startReplaceableGroup(-475063437)
        composer.consume(LocalAppTheme) as AppTheme
        composer.endReplaceableGroup()
        val buttonModifier = v.i1_2.k(sizedModifier, buttonSize)

        // Falls back to the theme's color when no background color is given.
        composer.startReplaceableGroup(1656457421)
        // The explicit color is passed as its packed value converted to a Long.
        val containerColor = backgroundColor?.value?.toLong()
            ?: (composer.consume(d0.l0_2.a) as d0.k0_2).l()
        composer.endReplaceableGroup()

        composer.startReplaceableGroup(1157296644)
        val changed = composer.changed(onClick)
        val remembered = composer.rememberedValue()
        // A new click action is made only when onClick changed or nothing is remembered yet;
        // otherwise the stored value is reused.
        val clickAction = if (changed || remembered == Composer.Empty) q.t_2.f(onClick, 3, composer) else remembered
        composer.endReplaceableGroup()

        d0.j2_2.b(
            clickAction as () -> Unit,
            buttonModifier,
            null,
            null,
            containerColor,
            0L,
            null,
            z8.b_2.b0(composer, -1337929176, LabelComposable(elevation, alignment, padding, color, label)),
            composer,
            12582912,
            108)
    }
}
