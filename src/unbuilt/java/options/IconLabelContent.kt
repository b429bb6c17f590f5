/*
 * Composable content that draws a single icon image in one of two forms chosen by kind. Kind 0
 * treats payload as a Compose state holding a count and draws a minus icon. That icon is tinted
 * with the content color while the count is positive and with the muted color at zero. Any other
 * kind treats payload as a label string and draws the drawable resId with the theme icon color. It
 * pads that icon on both sides by the icon size. Both forms build the image description from a
 * text plus a fixed suffix.
 */
package options

import app.compose.LocalStoreSuspend
import app.functions.Action3
import app.graphics.ColorFilterFactory
import app.image.Image
import app.resources.painterResource
import app.runtime.ComposeState
import app.runtime.Composer
import app.runtime.ComposerImpl
import app.theme2.SpacingTokens
import app.ticket.readCount
import app.ticket.stringResource
import app.ui.journey.paddingEnd
import app.ui.journey.paddingStart
import androidx.compose.ui.Modifier
import de.db.dbs.zalbevik.R

// The third constructor argument is accepted but not used.
internal class IconLabelContent(
    private val payload: Any,
    private val resId: Int,
    reserved: Int,
    private val kind: Int,
) : Action3<Any, Composer, Int, Unit> {
    override fun invoke(scope: Any, `$composer`: Composer, `$changed`: Int) {
        when (kind) {
            0 -> {
                // When the changed flags masked with 0x51 equal 16 and the composer may skip, the
                // previous output is kept; a changed value of 17 keeps its low bit under the mask,
                // so the icon is redrawn.
                if ((`$changed` and 0x51) == 16 && (`$composer` as ComposerImpl).skipping) {
                    (`$composer` as ComposerImpl).skipToGroupEnd()
                    return
                }
                val icon = painterResource(R.drawable.ic_db_action_minus_32dp, `$composer`)
                // In this kind resId must name a string resource, while in the other kind it names
                // a drawable.
                val description = stringResource(resId, `$composer`) + " entfernen"
                // Each tint path reads the theme inside its own keyed replaceable group, so the
                // composer can tell the branches apart when the count crosses zero.
                val tint = if (readCount(payload as ComposeState) > 0) {
                    `$composer`.startReplaceableGroup(1259747631)
                    val t = (`$composer`.consume(LocalStoreSuspend)).contentColor
                    `$composer`.endReplaceableGroup()
                    t
                } else {
                    `$composer`.startReplaceableGroup(1259747665)
                    val t = (`$composer`.consume(LocalStoreSuspend)).mutedColor
                    `$composer`.endReplaceableGroup()
                    t
                }
                // No modifier is passed here, unlike the other kind, which pads the icon.
                Image(
                    icon,
                    description,
                    null,
                    null,
                    null,
                    0.0f,
                    ColorFilterFactory.tint(5, tint),
                    `$composer`,
                    8,
                    60,
                )
            }
            else -> {
                if ((`$changed` and 0x51) == 16 && (`$composer` as ComposerImpl).skipping) {
                    (`$composer` as ComposerImpl).skipToGroupEnd()
                    return
                }
                val icon = painterResource(resId, `$composer`)
                // payload must be a String in this kind; any other type makes the cast throw
                // ClassCastException.
                val description = payload as String + " Bild"
                val tint = ColorFilterFactory.tint(5, (`$composer`.consume(LocalStoreSuspend)).iconColor)
                // Dimensions are consumed before each read of SpacingTokens.iconSize, once for the
                // start padding and once for the end padding.
                consumeDimensions(`$composer`)
                val size = SpacingTokens.iconSize
                // The same icon size is used as start padding here and as end padding below,
                // giving equal space on both sides.
                val modifier = paddingStart(Modifier, size)
                consumeDimensions(`$composer`)
                Image(
                    icon,
                    description,
                    paddingEnd(modifier, size),
                    null,
                    null,
                    0.0f,
                    tint,
                    `$composer`,
                    8,
                    56,
                )
            }
        }
    }
}
