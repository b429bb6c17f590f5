/*
 * Turns a stored target, position, flag value and kind into a two-argument composable callback.
 * invoke casts its arguments to a Composer and an Int and hands them to content, which branches on
 * kind. Kinds 0 to 4 delegate to an item function of the target or to ListContent, kind 5 draws a
 * navigation item icon, and every other kind draws a tinted icon coloured by whether the target
 * text is blank. All four fields are fixed at construction, so one instance always renders the
 * same branch.
 */
package app.zalbevik.ui

import androidx.compose.foundation.lazy.layout.a_2
import androidx.compose.foundation.lazy.layout.c_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import app.zalbevik.common.UiKit
import app.zalbevik.graphics.ColorTint
import app.zalbevik.image.ImageKit
import app.zalbevik.items.ItemsProvider
import app.zalbevik.layout.SizeModifiers
import app.zalbevik.listing.ListContent
import app.zalbevik.material.ColorLocals
import app.zalbevik.material.ColorPalette
import app.zalbevik.material.IconViews
import app.zalbevik.more.MoreIcon
import app.zalbevik.res.ResourceText
import app.zalbevik.strings.Strings
import app.zalbevik.theme.DimensionTokens
import app.zalbevik.theme.Dimensions
import app.zalbevik.theme.ThemeLocals
import app.zalbevik.tint.ColorTints
import de.db.dbs.zalbevik.R
import de.db.dbs.zalbevik.navigation.MoreNavigationItem
import de.db.dbs.zalbevik.navigation.NavigationItem
import kotlin.jvm.functions.Function2

@OptIn(InternalComposeApi::class)
class ActionLambda : Function2<Any?, Any?, Unit> {
    val target: Any?
    val position: Int
    val changedFlags: Int
    val kind: Int

    /**
     * Stores every value as given; kind alone decides which branch content takes.
     */
    constructor(target: Any?, position: Int, changedFlags: Int, kind: Int) {
        this.target = target
        this.position = position
        this.changedFlags = changedFlags
        this.kind = kind
    }

    /**
     * Treats the text as target and the action as position, and fixes kind at 6, which no listed
     * case matches, so content always takes its final else branch.
     */
    constructor(target: String, action: Int, changedFlags: Int) {
        this.target = target
        this.position = action
        this.changedFlags = changedFlags
        this.kind = 6
    }

    /**
     * Fails with ClassCastException if p1 is not a Composer or p2 is not a Number; the number is
     * narrowed with toInt.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        content(p1 as Composer, (p2 as Number).toInt())
    }

    fun content(c1: Composer, c2: Int) {
        // Kinds 0 to 4 ignore c2 and pass position with changedFlags whose lowest bit is set, e.g.
        // changedFlags 6 is passed as 7.
        when (kind) {
            0 -> (target as ListItemProvider).item(position, c1, changedFlags or 1)
            1 -> (target as ItemsProvider).item(position, c1, changedFlags or 1)
            2 -> (target as a_2).f(position, c1, changedFlags or 1)
            3 -> (target as c_2).f(position, c1, changedFlags or 1)
            4 -> ListContent(target as List<*>, position, c1, changedFlags or 1)
            5 -> {
                // Returns before opening any group when the composer is skipping and c2 masked
                // with 11 equals 2, so this call emits nothing.
                if ((c2 and 11) == 2 && c1.skipping) {
                    c1.skipToGroupEnd()
                    return
                }
                val item = target as NavigationItem
                // Each branch opens a replaceable group under its own key, and the single
                // endReplaceableGroup after the if closes whichever one was opened.
                if (item == MoreNavigationItem.instance) {
                    c1.startReplaceableGroup(-1642954723)
                    // Forwards changedFlags shifted right by six and masked with 0xe, e.g. 0x80
                    // becomes 2.
                    MoreIcon.Content(position, c1, (changedFlags shr 6) and 0xe)
                } else {
                    c1.startReplaceableGroup(-1642954639)
                    c1.startReplaceableGroup(-475063437)
                    // The dimensions local is read inside its own group and the result is
                    // discarded; the icon size comes from DimensionTokens.iconSize instead.
                    c1.consume(ThemeLocals.dimensions) as Dimensions
                    c1.endReplaceableGroup()
                    val itemModifier = SizeModifiers.size(Modifier, DimensionTokens.iconSize)
                    // Loads the item's icon and title resources through the composer and passes
                    // them to the icon together with the size modifier.
                    IconViews.icon(
                        UiKit.painterResource(item.iconRes, c1),
                        ResourceText.stringResource(item.titleRes, c1),
                        itemModifier,
                        0L,
                        c1,
                        8,
                        8
                    )
                }
                c1.endReplaceableGroup()
            }

            else -> {
                if ((c2 and 11) == 2 && c1.skipping) {
                    c1.skipToGroupEnd()
                    return
                }
                // In this branch position is used as a drawable resource id rather than as an
                // index.
                val label = UiKit.painterResource(position, c1)
                val colorValue: Long
                // The cross is shown in the disabled color while the text is blank
                if (!Strings.isBlank(target as String)) {
                    c1.startReplaceableGroup(-1645224530)
                    ColorTint.defaultBlendMode
                    colorValue = (c1.consume(ColorLocals.palette) as ColorPalette).contentColor()
                } else {
                    c1.startReplaceableGroup(-1645224388)
                    ColorTint.defaultBlendMode
                    colorValue = ImageKit.colorResource(R.color.colorOnDisabled, c1)
                }
                // Both branches assign colorValue before the tint is built, and the group is
                // closed afterwards whichever branch opened it.
                val icon = ColorTints.tint(5, colorValue)
                c1.endReplaceableGroup()
                ImageKit.image(label, "Kreuz", null, null, null, 0.0f, icon, c1, 56, 60)
            }
        }
    }
}
