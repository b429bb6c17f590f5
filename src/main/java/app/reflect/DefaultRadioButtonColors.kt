package app.reflect

import androidx.compose.animation.core.tween
import androidx.compose.animation.animateColorAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.material.RadioButtonColors
import androidx.compose.ui.graphics.Color

/**
 * The radio colours radioButtonColors keeps: the selected or unselected colour while enabled, the disabled one
 * otherwise; an enabled button fades between its two colours.
 */
@Immutable
class DefaultRadioButtonColors(
    private val selectedColor: Color,
    private val unselectedColor: Color,
    private val disabledColor: Color,
) : RadioButtonColors {
    @Composable
    override fun radioColor(enabled: Boolean, selected: Boolean): State<Color> {
        val target = when {
            !enabled -> disabledColor
            !selected -> unselectedColor
            else -> selectedColor
        }
        return if (enabled) animateColorAsState(target, tween(100)) else rememberUpdatedState(target)
    }
}
