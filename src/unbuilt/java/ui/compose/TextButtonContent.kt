/*
 * Composable row content that shows caption-styled text from a string resource, coloured by
 * whether the button is enabled. It skips all work when the masked changed value allows it and the
 * composer reports that it may skip.
 */
package ui.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Colors
import androidx.compose.material.Text
import androidx.compose.material.Typography
import androidx.compose.runtime.Composer
import app.compose.f8_2
import app.compose.l0_2
import kotlin.jvm.internal.Lambda
import resources.DateTimeUtils
import app.theme3.ThemeDefaults
import app.theme2.AppTypography

class TextButtonContent(
    private val enabled: Boolean,
    private val textResId: Int,
    changedFlags: Int
) : Lambda<Unit>(3), Function3<RowScope, Composer?, Int, Unit> {

    override fun invoke(scope: RowScope, composer: Composer?, changed: Int) {
        // Trace: changed 16 masked with 0x51 stays 16, so the body is skipped when
        // composer.skipping is true; changed 17 masks to 17 and always draws.
        if ((changed and 0x51) == 16 && composer!!.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Each branch opens its own replaceable group with a distinct key, and the single
            // endReplaceableGroup below closes whichever one was opened; without it the group
            // would stay unbalanced.
            val color: Long
            if (enabled) {
                composer!!.startReplaceableGroup(-695351672)
                color = (composer.consume(l0_2.a) as Colors).j()
            } else {
                composer!!.startReplaceableGroup(-695351636)
                color = ThemeDefaults.getBackgroundColor(
                    composer.consume(l0_2.a) as Colors
                )
            }
            composer.endReplaceableGroup()
            val text = DateTimeUtils.stringResource(textResId, composer)
            val style = AppTypography.captionStyle(
                (composer.consume(f8_2.a) as Typography)
            )
            Text(
                text = text,
                modifier = null,
                color = color,
                fontSize = 0L,
                fontStyle = null,
                fontWeight = null,
                fontFamily = null,
                letterSpacing = 0L,
                textDecoration = null,
                textAlign = null,
                lineHeight = 0L,
                overflow = 0,
                softWrap = false,
                maxLines = 0,
                onTextLayout = null,
                style = style,
                composer,
                0,
                0,
                32762
            )
        }
    }
}
