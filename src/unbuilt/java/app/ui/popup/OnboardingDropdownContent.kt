/*
 * Composable body chosen by id over one shared State: ids 0 and 2 run the state's value as a
 * composable lambda, id 1 wraps a dialog layout around such content, and every other id draws a
 * tinted arrow image whose alpha is the state's numeric value. The state must hold the type its id
 * casts to, or the cast throws.
 */
package app.ui.popup

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import app.components.LocalThemeColors
import app.dialog.DialogLayout
import de.db.dbs.zalbevik.R

class OnboardingDropdownContent(
    val state: State<Any?>,
    val id: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        compose(p1, p2)
    }

    fun compose(p1: Composer, p2: Int) {
        // Nothing changed and the composer may skip this group.
        if ((p2 and 0xb) == 2 && p1.skipping) {
            p1.skipToGroupEnd()
            return
        }
        when (id) {
            0 -> (state.value as (Composer, Int) -> Any?).invoke(p1, 0)
            1 -> {
                // The layout is marked as a dialog without merging its descendants' semantics, and
                // its content is a new instance with id 0 over the same state, so that state must
                // hold the composable content.
                DialogLayout(
                    Modifier.semantics(false, SemanticsLambda),
                    composableLambda(p1, -533674951, true, OnboardingDropdownContent(state, 0)),
                    p1,
                    48,
                    0,
                )
            }
            2 -> (state.value as (Composer, Int) -> Any?).invoke(p1, 0)
            3 -> {
                // Ids 3 and above draw the same icon, tinted with the current theme's icon color;
                // SrcIn keeps the icon's shape and replaces its color.
                val painter = painterResource(R.drawable.ic_arrow_history, p1)
                val colorFilter = ColorFilter.tint(p1.consume(LocalThemeColors).iconColor, BlendMode.SrcIn)
                Image(
                    painter,
                    "Dropdown Pfeil Onboarding",
                    Modifier.alpha((state.value as Number).toFloat()),
                    null,
                    null,
                    0.0f,
                    colorFilter,
                    p1,
                    56,
                    56,
                )
            }
            else -> {
                val painter = painterResource(R.drawable.ic_arrow_history, p1)
                val colorFilter = ColorFilter.tint(p1.consume(LocalThemeColors).iconColor, BlendMode.SrcIn)
                Image(
                    painter,
                    "Dropdown Pfeil Onboarding",
                    Modifier.alpha((state.value as Number).toFloat()),
                    null,
                    null,
                    0.0f,
                    colorFilter,
                    p1,
                    56,
                    56,
                )
            }
        }
    }
}
