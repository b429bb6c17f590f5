/*
 * Packs a dozen composable bodies into one (Composer, Int) function object: caseId picks the body,
 * and firstArg and secondArg are cast to whatever that body needs, so a mismatched pair fails with
 * a ClassCastException at render time. Most cases forward both arguments, with changedFlags or 1,
 * to a screen function elsewhere. Cases 1 and 3 compose a little inline, and case 4 builds the
 * whole debug panel: a top-start box holding a scrolling column and two floating buttons aligned
 * to its bottom corners. The column holds a headline, a geofence switch, two button rows, HTML
 * diagnostic lines read from the DebugScreenState and three full-width buttons, each calling back
 * into the view model.
 */
package app.debug.screens

import alignment.Alignments
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import buttons.ButtonViews
import callbacks.ValueCallback
import de.db.dbs.zalbevik.R
import de.db.dbs.traviolib.api.v1.model.PaymentInfo
import app.debug.ActionCallback
import app.debug.ComposableCache
import app.debug.DebugScreenState
import app.debug.NoOpAction
import details.DetailComposables
import formatting.DateFormats
import app.mapstyle.LayerStyleHelpers
import helpers.LayoutHelpers
import java.time.OffsetDateTime
import kotlin.jvm.internal.Lambda
import layout.Arrangements
import layout.BoxLayout
import layout.ColumnLayout
import layout.HorizontalAlignModifier
import layout.RowLayout
import layout.RowScopeImpl
import layout.RowWeights
import layout.SizeModifiers
import loading.LoadState
import material.FloatingButtons
import material.SheetStateHolder
import material.Switches
import material.Texts
import material.TypographyLocals
import navigation.NavigationState
import nodes.NodeUpdates
import outlines.ComposeOutlines
import payment.PaymentInfoViews
import payment.PaymentModel
import routing.RouteArguments
import routing.RouteResult
import app.ticket.AppContainer
import app.ticket.TicketScreens
import app.theme2.AppTypography
import app.theme2.DimensionValues
import theme.ThemeLocals
import themes.ThemeAccess
import travel.TravelCard
import travel.TravelClass
import app.ui.compose.ComposeUtils
import uinode.NodeSetters

/**
 * Composable lambda whose body is chosen by caseId; case 4 draws the debug panel.
 */
@OptIn(InternalComposeApi::class)
class DebugPanelLambda private constructor(
    val caseId: Int,
    val firstArg: Any?,
    val secondArg: Any?,
    val changedFlags: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    /**
     * Only this constructor requires firstArg to be a function; all three store the same four
     * fields and differ just in parameter order.
     */
    constructor(changedFlags: Int, caseId: Int, secondArg: Any?, firstArg: Function<*>) :
        this(caseId, firstArg, secondArg, changedFlags)

    constructor(firstArg: Any?, changedFlags: Int, secondArg: Any?, caseId: Int) :
        this(caseId, firstArg, secondArg, changedFlags)

    constructor(firstArg: Any?, secondArg: Any?, changedFlags: Int, caseId: Int) :
        this(caseId, firstArg, secondArg, changedFlags)

    override fun invoke(composer: Composer, changed: Int) = render(composer, changed)

    /**
     * Only cases 1, 3 and 4 test changed and may return early; the forwarding cases ignore changed
     * and pass the captured changedFlags instead.
     */
    fun render(composer: Composer, changed: Int) {
    when (caseId) {
        0 -> {
            // Forwards firstArg as a callback and secondArg as a time, with changedFlags or 1,
            // e.g. 6 becomes 7.
            AppContainer.ViewModelProvider(
                firstArg as Function0<Unit>,
                secondArg as OffsetDateTime,
                composer,
                changedFlags or 1
            )
        }
        // Invokes the content slot with changedFlags shifted down three and masked with 14, then
        // sets the Boolean state to true; both happen each time this body runs and neither happens
        // when it is skipped.
        1 -> {
            // Skip test shared by the inline cases: bits 0, 1 and 3 of changed must equal 2 and
            // the composer must be skipping; changed 6 skips, changed 7 does not.
            if ((changed and 11) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
            (firstArg as Function2<Composer, Int, Unit>)
            .invoke(composer, (changedFlags shr 3) and 14)
            (secondArg as MutableState<Boolean>).value = true
        }
        2 -> {
            TicketScreens.appendTravelTypeDescription(
                firstArg as StringBuilder,
                secondArg as TravelCard,
                composer,
                changedFlags or 1
            )
        }
        3 -> {
            if ((changed and 11) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
            composer.startReplaceableGroup(-475063437)
            composer.consume(ThemeLocals.localTheme)
            composer.endReplaceableGroup()
            // A screenPadding-high spacer comes before the section.
            ComposeUtils.spacer(
                SizeModifiers.height(
                    Modifier,
                    DimensionValues.screenPadding
                ),
                composer,
                0
            )
            val travelClass = firstArg as TravelClass
            val onChange = secondArg as Function1<Any?, Unit>
            // Moves bits 1 to 6 of changedFlags up three places and drops the rest; e.g. 71 shifts
            // to 568, which masks to 48 and 512, so 560 is passed and the low bit of 71 is lost.
            val shiftedFlags = changedFlags shl 3
            AppContainer.Section(
                null,
                travelClass,
                onChange,
                composer,
                (shiftedFlags and 112) or
                        (shiftedFlags and 896),
                1
            )
        }
        4 -> {
            if ((changed and 11) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
            // firstArg is the modifier for the outer box; secondArg is the view model behind every
            // switch, button and text below.
            val boxModifier = firstArg as Modifier
            val viewModel = secondArg as DebugScreenState
            composer.startReplaceableGroup(733328855)
            val topStart = Alignments.topStart
            // The outer box aligns its children to top start; the scrolling column comes first and
            // the two floating buttons follow it as later children.
            val boxPolicy = BoxLayout.boxMeasurePolicy(topStart, false, composer)
            composer.startReplaceableGroup(-1323940314)
            val density = composer.consume(LocalDensity)
            val layoutDirection = composer.consume(LocalLayoutDirection)
            val viewConfiguration = composer.consume(LocalViewConfiguration)
            val nodeFactory = NodeSetters.nodeFactory
            val boxMaterializer = LayoutHelpers.materializerOf(boxModifier)
            // Since the masked value is at most 14, the shifted bits land at 8192 and above,
            // outside the 7168 mask, so boxFlags is always 6; e.g. changedFlags 14 gives 112, then
            // 57344, then 0, then 6.
            val boxFlags = (((((changedFlags and 14) shl 3) and 112) shl 9) and 7168) or 6
            // Checked once and reused for the box and each nested node, so every node in this case
            // sees the same result.
            val validApplier = composer.applier is Applier<*>
            if (!validApplier) {
                NodeUpdates.reportInvalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            // Setters are fetched once and passed again to each nested node setup below.
            val setMeasurePolicy = NodeSetters.setMeasurePolicy
            NodeUpdates.update(composer, boxPolicy, setMeasurePolicy)
            val setDensity = NodeSetters.setDensity
            NodeUpdates.update(composer, density, setDensity)
            val setLayoutDirection = NodeSetters.setLayoutDirection
            NodeUpdates.update(composer, layoutDirection, setLayoutDirection)
            val setViewConfiguration = NodeSetters.setViewConfiguration
            // With boxFlags at 6, the first argument comes to 0.
            ComposeOutlines.materializeAndStartGroup(
                (boxFlags shr 3) and 112,
                boxMaterializer,
                ComposeOutlines.updateViewConfiguration(composer, viewConfiguration, setViewConfiguration, composer),
                composer,
                2058660585
            )
            composer.startReplaceableGroup(-2137368960)
            // 6 shifted right nine is 0, so this test gives 0 rather than 2 and the else branch
            // composes the panel; the box is closed after either branch.
            if (((boxFlags shr 9) and 14 and 11) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                ThemeAccess.currentTheme(composer)
                val screenPadding = DimensionValues.screenPadding
                // Padding is applied first, then vertical scrolling with a remembered scroll
                // state, then fillMaxSize, so the padded content scrolls inside a column that
                // fills the box.
                val columnModifier = SizeModifiers.fillMaxSize(
                    LayoutHelpers.verticalScroll(
                        ComposeUtils.padding(Modifier, screenPadding),
                        LayoutHelpers.rememberScrollState(composer),
                        false,
                        14
                    )
                )
                // Opens the column; its groups and node are closed by the explicit end sequence
                // after the bottom spacer, before the floating buttons.
                composer.startReplaceableGroup(-483455358)
                val columnPolicy = ColumnLayout.columnMeasurePolicy(Arrangements.top, Alignments.start, composer)
                composer.startReplaceableGroup(-1323940314)
                val columnDensity = composer.consume(LocalDensity)
                val columnLayoutDirection = composer.consume(LocalLayoutDirection)
                val columnViewConfiguration = composer.consume(LocalViewConfiguration)
                val columnMaterializer = LayoutHelpers.materializerOf(columnModifier)
                if (!validApplier) {
                    NodeUpdates.reportInvalidApplier()
                    throw NullPointerException()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                composer.disableReusing()
                // Writes the same four value and setter pairs that the box wrote one at a time,
                // applies the materializer and opens the child group; both button rows use the
                // same call.
                ComposeOutlines.setUpNodeAndStartGroup(
                    composer, columnPolicy, setMeasurePolicy,
                    composer, columnDensity, setDensity,
                    composer, columnLayoutDirection, setLayoutDirection,
                    composer, columnViewConfiguration, setViewConfiguration,
                    composer, columnMaterializer, composer, 0, 2058660585
                )
                composer.startReplaceableGroup(-1163856341)
                val centerHorizontally = Alignments.centerHorizontally
                // The headline comes from resources and is centered horizontally with the headline
                // typography.
                Texts.Text(
                    ComposeUtils.stringResource(R.string.debug_headline, composer),
                    HorizontalAlignModifier(centerHorizontally),
                    0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null,
                    AppTypography.headlineStyle(composer.consume(TypographyLocals.localTypography)),
                    composer, 0, 0, 32764
                )

                // Geofence switch row
                val geofenceModifier = SizeModifiers.fillMaxWidth(Modifier, 1.0f)
                // Opens the same pair of group keys as the outer box, with top-start alignment,
                // and returns the box measure policy for the full-width geofence row.
                val geofencePolicy =
                    LayerStyleHelpers.startBoxGroup(composer, 733328855, topStart, false, composer, -1323940314)
                val geofenceDensity = composer.consume(LocalDensity)
                val geofenceLayoutDirection = composer.consume(LocalLayoutDirection)
                val geofenceViewConfiguration = composer.consume(LocalViewConfiguration)
                val geofenceMaterializer = LayoutHelpers.materializerOf(geofenceModifier)
                if (!validApplier) {
                    NodeUpdates.reportInvalidApplier()
                    throw NullPointerException()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                composer.disableReusing()
                ComposeOutlines.setUpNodeAndStartGroup(
                    composer, geofencePolicy, setMeasurePolicy,
                    composer, geofenceDensity, setDensity,
                    composer, geofenceLayoutDirection, setLayoutDirection,
                    composer, geofenceViewConfiguration, setViewConfiguration,
                    composer, geofenceMaterializer, composer, 0, 2058660585
                )
                composer.startReplaceableGroup(-2137368960)
                // The label sits at center start and the switch at center end of the same
                // full-width box, so they appear at opposite sides of one line.
                Texts.Text(
                    "Geofence On",
                    ComposeOutlines.alignModifier(Alignments.centerStart, false, Modifier),
                    0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null,
                    composer, 6, 0, 65532
                )
                val switchModifier = ComposeOutlines.alignModifier(Alignments.centerEnd, false, Modifier)
                // The switch shows isGeofenceOn() as read during this composition; changes go to a
                // ValueCallback bound to the view model.
                Switches.switchControl(
                    viewModel.isGeofenceOn(),
                    ValueCallback(viewModel, 19),
                    switchModifier,
                    false,
                    null,
                    null,
                    composer,
                    0,
                    56
                )
                // Closes the geofence box before the first button row opens.
                LayerStyleHelpers.endGroups(composer, false, false, true, false)
                composer.endReplaceableGroup()

                // First button row
                composer.startReplaceableGroup(693286680)
                // This arrangement and vertical alignment are shared by both button rows.
                val rowArrangement = Arrangements.start
                val centerVertically = Alignments.centerVertically
                val firstRowPolicy = RowLayout.rowMeasurePolicy(rowArrangement, centerVertically, composer)
                composer.startReplaceableGroup(-1323940314)
                val firstRowDensity = composer.consume(LocalDensity)
                val firstRowLayoutDirection = composer.consume(LocalLayoutDirection)
                val firstRowViewConfiguration = composer.consume(LocalViewConfiguration)
                val firstRowMaterializer = LayoutHelpers.materializerOf(Modifier)
                if (!validApplier) {
                    NodeUpdates.reportInvalidApplier()
                    throw NullPointerException()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                composer.disableReusing()
                ComposeOutlines.setUpNodeAndStartGroup(
                    composer, firstRowPolicy, setMeasurePolicy,
                    composer, firstRowDensity, setDensity,
                    composer, firstRowLayoutDirection, setLayoutDirection,
                    composer, firstRowViewConfiguration, setViewConfiguration,
                    composer, firstRowMaterializer, composer, 0, 2058660585
                )
                composer.startReplaceableGroup(-678309503)
                // Both buttons in each row get weight 1 with a screenPadding spacer between them,
                // so they split the remaining width equally.
                val rowScope = RowScopeImpl.instance
                // Each ActionCallback carries the view model and an index, and indices 0 to 7 are
                // used once each across the panel; this row uses 0 and 1.
                ButtonViews.primaryButton(
                    ActionCallback(viewModel, 0),
                    RowWeights.weight(rowScope, Modifier, 1.0f),
                    false, null, null, null, null, null, null,
                    ComposableCache.firstRowStartLabel,
                    composer, 805306368, 508
                )
                ThemeAccess.currentTheme(composer)
                ComposeUtils.spacer(SizeModifiers.width(Modifier, screenPadding), composer, 0)
                ButtonViews.primaryButton(
                    ActionCallback(viewModel, 1),
                    RowWeights.weight(rowScope, Modifier, 1.0f),
                    false, null, null, null, null, null, null,
                    ComposableCache.firstRowEndLabel,
                    composer, 805306368, 508
                )
                LayerStyleHelpers.endGroups(composer, false, false, true, false)
                composer.endReplaceableGroup()

                // Second button row
                composer.startReplaceableGroup(693286680)
                val secondRowPolicy = RowLayout.rowMeasurePolicy(rowArrangement, centerVertically, composer)
                composer.startReplaceableGroup(-1323940314)
                val secondRowDensity = composer.consume(LocalDensity)
                val secondRowLayoutDirection = composer.consume(LocalLayoutDirection)
                val secondRowViewConfiguration = composer.consume(LocalViewConfiguration)
                val secondRowMaterializer = LayoutHelpers.materializerOf(Modifier)
                if (!validApplier) {
                    NodeUpdates.reportInvalidApplier()
                    throw NullPointerException()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                composer.disableReusing()
                ComposeOutlines.setUpNodeAndStartGroup(
                    composer, secondRowPolicy, setMeasurePolicy,
                    composer, secondRowDensity, setDensity,
                    composer, secondRowLayoutDirection, setLayoutDirection,
                    composer, secondRowViewConfiguration, setViewConfiguration,
                    composer, secondRowMaterializer, composer, 0, 2058660585
                )
                composer.startReplaceableGroup(-678309503)
                // The second row's start button gets NoOpAction.instance rather than an
                // ActionCallback bound to the view model; its end button uses index 2.
                ButtonViews.primaryButton(
                    NoOpAction.instance,
                    RowWeights.weight(rowScope, Modifier, 1.0f),
                    false, null, null, null, null, null, null,
                    ComposableCache.secondRowStartLabel,
                    composer, 805306374, 508
                )
                ThemeAccess.currentTheme(composer)
                ComposeUtils.spacer(SizeModifiers.width(Modifier, screenPadding), composer, 0)
                ButtonViews.primaryButton(
                    ActionCallback(viewModel, 2),
                    RowWeights.weight(rowScope, Modifier, 1.0f),
                    false, null, null, null, null, null, null,
                    ComposableCache.secondRowEndLabel,
                    composer, 805306368, 508
                )
                LayerStyleHelpers.endGroups(composer, false, false, true, false)
                composer.endReplaceableGroup()

                // Diagnostic values
                ThemeAccess.currentTheme(composer)
                val smallSpacing = DimensionValues.smallSpacing
                ComposeUtils.spacer(SizeModifiers.height(Modifier, smallSpacing), composer, 0)
                // The clock is read each time this body runs, so the shown time changes only when
                // the panel recomposes.
                val now = OffsetDateTime.now()
                // Each diagnostic line is HTML with a bold label, passed to AppContainer.HtmlText
                // with default styling arguments.
                val nowHtml = "<b>Now:</b> " + DateFormats.formatDateTime(now)
                AppContainer.HtmlText(nowHtml, null, null, null, false, null, composer, 0, 62)
                ThemeAccess.currentTheme(composer)
                ComposeUtils.spacer(SizeModifiers.height(Modifier, smallSpacing), composer, 0)
                AppContainer.HtmlText(viewModel.headerHtml(), null, null, null, false, null, composer, 0, 62)
                ThemeAccess.currentTheme(composer)
                ComposeUtils.spacer(SizeModifiers.height(Modifier, smallSpacing), composer, 0)
                // User and device IDs are joined with line breaks between labels and values;
                // Kotlin string concatenation renders a null value as the text null.
                AppContainer.HtmlText(
                    "<b>User ID:</b><br>" + viewModel.userId() + "<br><b>Device ID:</b><br>" + viewModel.deviceId(),
                    null, null, null, false, null, composer, 0, 62
                )
                AppContainer.HtmlText(
                    "<b>App State:</b> " + viewModel.appState(),
                    null, null, null, false, null, composer, 0, 62
                )
                ThemeAccess.currentTheme(composer)
                ComposeUtils.spacer(SizeModifiers.height(Modifier, smallSpacing), composer, 0)
                AppContainer.HtmlText(viewModel.settingsHtml(), null, null, null, false, null, composer, 0, 62)
                ThemeAccess.currentTheme(composer)
                ComposeUtils.spacer(SizeModifiers.height(Modifier, smallSpacing), composer, 0)
                AppContainer.HtmlText(viewModel.statusHtml(), null, null, null, false, null, composer, 0, 62)
                ThemeAccess.currentTheme(composer)
                ComposeUtils.spacer(SizeModifiers.height(Modifier, smallSpacing), composer, 0)
                // The expiration goes through the same DateFormats.formatDateTime as the current
                // time above.
                AppContainer.HtmlText(
                    "<b>Session Token Expiration:</b> " + DateFormats.formatDateTime(viewModel.sessionTokenExpiration()),
                    null, null, null, false, null, composer, 0, 62
                )
                AppContainer.HtmlText(
                    ComposeOutlines.concat("<b>Session Token:</b> ", viewModel.getSessionToken()),
                    null, null, null, false, null, composer, 0, 62
                )
                AppContainer.HtmlText(
                    ComposeOutlines.concat("<b>Device Token:</b> ", viewModel.deviceToken()),
                    null, null, null, false, null, composer, 0, 62
                )
                ThemeAccess.currentTheme(composer)
                ComposeUtils.spacer(SizeModifiers.height(Modifier, smallSpacing), composer, 0)

                // Full-width action buttons
                ButtonViews.primaryButton(
                    ActionCallback(viewModel, 3),
                    SizeModifiers.fillMaxWidth(Modifier, 1.0f),
                    false, null, null, null, null, null, null,
                    ComposableCache.firstActionLabel,
                    composer, 805306416, 508
                )
                ButtonViews.primaryButton(
                    ActionCallback(viewModel, 4),
                    SizeModifiers.fillMaxWidth(Modifier, 1.0f),
                    false, null, null, null, null, null, null,
                    ComposableCache.secondActionLabel,
                    composer, 805306416, 508
                )
                ButtonViews.primaryButton(
                    ActionCallback(viewModel, 5),
                    SizeModifiers.fillMaxWidth(Modifier, 1.0f),
                    false, null, null, null, null, null, null,
                    ComposableCache.thirdActionLabel,
                    composer, 805306416, 508
                )
                ThemeAccess.currentTheme(composer)
                // The bottomSpacing spacer is the column's last child, so it scrolls with the
                // content.
                ComposeUtils.spacer(SizeModifiers.height(Modifier, DimensionValues.bottomSpacing), composer, 0)
                // These five calls must stay in this order, two groups, the column node, then two
                // groups, so the column is ended and the floating buttons below become children of
                // the box.
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()

                // Floating buttons on top of the scrolling column
                ThemeAccess.currentTheme(composer)
                // The extended button is aligned to bottom start of the box with screenPadding,
                // uses index 6 and takes its text and icon from ComposableCache.
                val extendedFabModifier = ComposeOutlines.alignWithinBox(
                    ComposeUtils.padding(Modifier, screenPadding),
                    "<this>",
                    Alignments.bottomStart,
                    false
                )
                FloatingButtons.extendedFloatingButton(
                    ComposableCache.extendedFabText,
                    ActionCallback(viewModel, 6),
                    extendedFabModifier,
                    ComposableCache.extendedFabIcon,
                    null, null, 0L, 0L, null,
                    composer, 3078, 496
                )
                ThemeAccess.currentTheme(composer)
                val fabModifier = ComposeOutlines.alignWithinBox(
                    ComposeUtils.padding(Modifier, screenPadding),
                    "<this>",
                    Alignments.bottomEnd,
                    false
                )
                // The plain floating button at bottom end uses index 7 and
                // ComposableCache.fabContent as its content.
                FloatingButtons.floatingButton(
                    ActionCallback(viewModel, 7),
                    fabModifier,
                    null, null, 0L, 0L, null,
                    ComposableCache.fabContent,
                    composer, 12582912, 124
                )
            }
            // Runs on both the skip and compose paths, closing the box's groups and node opened at
            // the start of this case.
            LayerStyleHelpers.endGroups(composer, false, false, true, false)
            composer.endReplaceableGroup()
        }
        // The remaining cases forward to screen functions with changedFlags or 1; argument order
        // differs per case, e.g. cases 6, 8 and 10 pass secondArg before firstArg.
        5 -> AppContainer.PaymentSheet(firstArg as PaymentModel, secondArg as SheetStateHolder, composer, changedFlags or 1)
        6 -> PaymentInfoViews.PaymentInfoContent(secondArg as PaymentInfo, firstArg as Function0<Unit>, composer, changedFlags or 1)
        7 -> AppContainer.NavigationScreen(firstArg as NavigationState, secondArg as RouteArguments, composer, changedFlags or 1)
        8 -> AppContainer.ErrorScreen(secondArg as Throwable, firstArg as Function0<Unit>, composer, changedFlags or 1)
        9 -> TicketScreens.SheetLayout(
            firstArg as SheetStateHolder,
            secondArg as Function2<Composer, Int, Unit>,
            composer,
            changedFlags or 1
        )
        10 -> DetailComposables.DateTimeSelection(
            secondArg as OffsetDateTime,
            firstArg as Function1<Any?, Unit>,
            composer,
            changedFlags or 1
        )
        // Any caseId outside 0 to 11 reaches the else branch and is treated as the result section,
        // so its arguments must be a callback and a RouteResult.
        11 -> TicketScreens.StateCard(firstArg as MutableState<*>, secondArg as LoadState, composer, changedFlags or 1)
        else -> DetailComposables.ResultSection(firstArg as Function0<Unit>, secondArg as RouteResult, composer, changedFlags or 1)
    }
}
}
