/*
 * Packs two composable bodies for the Be Out card into one (Composer, Int) function object, chosen
 * by caseId. The layout case builds a padded column with a headline, the caller's content slot and
 * a centered text button that fires onDismiss. Any other caseId hands onDismiss, content and the
 * captured flags to AppContainer.BeOutCard. The two public constructors take the same three
 * arguments in different orders, and the order alone picks the case.
 */
package app.debug.screens

import alignment.Alignments
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import buttons.ButtonViews
import de.db.dbs.zalbevik.R
import app.mapstyle.LayerStyleHelpers
import helpers.LayoutHelpers
import kotlin.jvm.internal.Lambda
import layout.Arrangements
import layout.ColumnLayout
import layout.HorizontalAlignModifier
import markers.RememberMarkers
import material.ColorPaletteLocals
import material.Texts
import material.TypographyLocals
import nodes.NodeUpdates
import outlines.ComposeOutlines
import remembering.RememberOutlines
import app.ticket.AppContainer
import app.theme2.AppTypography
import app.theme2.DimensionValues
import theme.ThemeLocals
import app.ui.compose.ComposeUtils
import uinode.NodeSetters

/**
 * Be Out card lambda. Case 0 draws the card; case 1 forwards to the
 * card's wrapper.
 */
@OptIn(InternalComposeApi::class)
class BeOutCardLambda private constructor(
    val caseId: Int,
    val onDismiss: () -> Unit,
    val content: Function2<Composer, Int, Unit>,
    val changedFlags: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    /**
     * Dismiss-first argument order selects caseId 1, the forwarding case; both public constructors
     * take the same three types, so callers pick the case only by argument order.
     */
    constructor(onDismiss: () -> Unit, content: Function2<Composer, Int, Unit>, changedFlags: Int) :
        this(1, onDismiss, content, changedFlags)

    /**
     * Content-first order selects caseId 0, the case that lays the card out itself.
     */
    constructor(content: Function2<Composer, Int, Unit>, changedFlags: Int, onDismiss: () -> Unit) :
        this(0, onDismiss, content, changedFlags)

    override fun invoke(composer: Composer, changed: Int) = render(composer, changed)

    fun render(composer: Composer, changed: Int) {
    // caseId 0 composes the card here; every other value, not just 1, falls to the forwarding
    // branch, which passes changedFlags with bit 0 set, e.g. 48 becomes 49.
    when (caseId) {
        0 -> {
            // Skips when bits 0, 1 and 3 of changed equal 2 and the composer is skipping; e.g.
            // changed 2 or 6 gives 2 and skips, while changed 3 gives 3 and composes.
            if ((changed and 11) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
            val modifier = Modifier
            // Reads the theme local inside its own replaceable group; the same read repeats before
            // the headline.
            composer.startReplaceableGroup(-475063437)
            val localTheme = ThemeLocals.localTheme
            composer.consume(localTheme)
            composer.endReplaceableGroup()
            val paddedModifier = ComposeUtils.padding(modifier, DimensionValues.screenPadding)
            // Opens the column's outer group, which the last endReplaceableGroup in this case
            // closes; every start and end between them must stay balanced and in reverse order.
            composer.startReplaceableGroup(-483455358)
            val columnPolicy = ColumnLayout.columnMeasurePolicy(Arrangements.top, Alignments.start, composer)
            composer.startReplaceableGroup(-1323940314)
            // Density, layout direction and view configuration are read here and written onto the
            // column node once it is created or reused.
            val density = composer.consume(LocalDensity)
            val layoutDirection = composer.consume(LocalLayoutDirection)
            val viewConfiguration = composer.consume(LocalViewConfiguration)
            val nodeFactory = NodeSetters.nodeFactory
            val materializer = LayoutHelpers.materializerOf(paddedModifier)
            // Building a node needs the composer's applier to be an Applier; otherwise the failure
            // is reported and a NullPointerException stops composition.
            if (composer.applier !is Applier<*>) {
                NodeUpdates.reportInvalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            // Inserting means this position has no node yet, so one is built from nodeFactory;
            // otherwise the existing node is reused and only its properties are updated.
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            NodeUpdates.update(composer, columnPolicy, NodeSetters.setMeasurePolicy)
            NodeUpdates.update(composer, density, NodeSetters.setDensity)
            NodeUpdates.update(composer, layoutDirection, NodeSetters.setLayoutDirection)
            // Applies the padded modifier's materializer together with the view configuration
            // update, and opens the groups for the column's children under the last two keys.
            ComposeOutlines.materializeAndStartGroups(
                0,
                materializer,
                ComposeOutlines.updateViewConfiguration(
                    composer,
                    viewConfiguration,
                    NodeSetters.setViewConfiguration,
                    composer
                ),
                composer,
                2058660585,
                -1163856341
            )
            val headline = ComposeUtils.stringResource(R.string.be_out_card_headline, composer)
            val headlineStyle = AppTypography.titleStyle(composer.consume(TypographyLocals.localTypography))
            val headlineColor = composer.consume(ColorPaletteLocals.localColorPalette).textColor()
            composer.startReplaceableGroup(-475063437)
            composer.consume(localTheme)
            composer.endReplaceableGroup()
            Texts.Text(
                headline,
                ComposeUtils.paddingWithDefaults(modifier, 0.0f, 0.0f, 0.0f, DimensionValues.smallSpacing, 7),
                headlineColor,
                0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null,
                headlineStyle,
                composer, 0, 0, 32760
            )
            // The content slot receives changedFlags shifted down three bits and masked with 14;
            // e.g. changedFlags 48 gives 6, and 16 gives 2.
            content.invoke(composer, (changedFlags shr 3) and 14)
            // Remembers the click action for as long as onDismiss stays the same
            composer.startReplaceableGroup(1157296644)
            val dismissChanged = composer.changed(onDismiss)
            val remembered = composer.rememberedValue()
            // A new action is built when onDismiss differs from the last composition or the slot
            // still holds the empty marker; otherwise the stored one is reused, so the button
            // keeps the same callback object across recompositions.
            val onClick = if (dismissChanged || remembered == RememberMarkers.emptyValue) {
                RememberOutlines.rememberAction(onDismiss, 28, composer)
            } else {
                remembered
            }
            composer.endReplaceableGroup()
            // The button is centered horizontally in the column and shows
            // BeOutCardContent.buttonLabel.
            ButtonViews.textButton(
                onClick as () -> Unit,
                HorizontalAlignModifier(Alignments.centerHorizontally),
                false,
                null,
                BeOutCardContent.buttonLabel,
                composer,
                805306368,
                508
            )
            // These closing calls must follow the button in this order so that each group and the
            // node opened for the column are ended.
            LayerStyleHelpers.endGroups(composer, false, false, true, false)
            composer.endReplaceableGroup()
        }
         else -> AppContainer.BeOutCard(onDismiss, content, composer, changedFlags or 1)
    }
}
}
