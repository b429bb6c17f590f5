/*
 * Implements many composable two-argument lambdas in one class, with kind choosing the body and
 * the four Any? slots (owner, first, second, third) carrying that body's arguments. invoke unboxes
 * the second argument as the changed bits and runs content with the composer. Kinds 3, 5 to 8, 10,
 * 11 and 13 pass their slots straight to one composable function. Kinds 0 and 1, most of kind 4
 * and the else branch build their layout inline with the composer protocol: group starts and ends
 * in matching pairs, startNode followed by createNode or useNode, node setters, and then child
 * content. Values that must survive recomposition are cached through changed, rememberedValue and
 * updateRememberedValue.
 */
package app.ui2

import actions.ActionHandlers
import androidx.compose.ui.platform.b1_2
import animation.AnimationTarget
import animation.TransitionSupport
import app.compose.ButtonStyles
import app.compose.Palette
import app.compose.PaletteLocals
import app.compose.StateHost
import bodies.BodyFactory
import calendar.CalendarViews
import core.NoResult
import dates.CalendarConfig
import dimens.Spacing
import effects.ModifierEffects
import functions.FourArgFunction
import functions.NoArgFunction
import functions.OneArgFunction
import functions.ThreeArgFunction
import functions.TwoArgFunction
import gestures.ListScrollState
import gestures.ScrollEffect
import gestures.ScrollLocals
import graphics.ColorValues
import helpers.ComposeOutlines
import items.ItemModel
import java.time.LocalDate
import java.time.OffsetDateTime
import java.util.Locale
import kotlin.jvm.internal.Lambda
import labels.LabelLambda
import lambdas.ComposableBody
import layout.Arrangements
import layout.BoxPolicies
import layout.ColumnPolicies
import layout.Sizing
import measure.ElementLambda
import modifiers.ModifierRoot
import modifiers.UiModifier
import motion.Converters
import motion.MotionSpec
import motion.MotionState
import motion.StateTransition
import navigation.RouteController
import nodes.NodeSetters
import permissions.PermissionStatus
import permissionui.PermissionCards
import placement.PlacementValues
import prefs.PreferencesModel
import runtime.ComposerCore
import runtime.ComposerHandle
import runtime.MutableCell
import runtime.NodeUpdater
import runtime.TreeApplier
import runtimeops.ComposeOps
import screens.JourneyViews
import screens.ScreenParts
import scroll.ScrollContentLambda
import sections.SectionViews
import slots.SlotMarkers
import styles.TextSpec
import uistate.ScreenState
import uistate.SectionState
import viewmodels.ScreenModel
import viewmodels.StatusModel
import widgets.WidgetKit

/** Several composable two-argument lambdas merged into one class; [kind] selects the body. */
class ScreenContentLambda(
    val owner: Any?,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val flags: Int,
    val kind: Int
) : Lambda<Any?>(2), TwoArgFunction {

    /**
     * Takes flags before the four slots and stores them in the primary order.
     */
    constructor(owner: Any?, flags: Int, first: Any?, second: Any?, third: Any?, kind: Int) :
            this(owner, first, second, third, flags, kind)

    /**
     * Always builds kind 3; the parameters are taken as second then first, and kind 3 passes them
     * to render in that same order.
     */
    constructor(body: ComposableBody, second: Any?, first: Any?, third: Any?, flags: Int) :
            this(body, first, second, third, flags, 3)

    /**
     * Always builds kind 12, storing screenState as owner, retry as first, openSettings as second
     * and snackbarHostState as third.
     */
    constructor(
        screenState: ScreenState,
        retry: NoArgFunction,
        flags: Int,
        openSettings: NoArgFunction,
        snackbarHostState: MutableCell
    ) : this(screenState, retry, openSettings, snackbarHostState, flags, 12)

    /**
     * The second argument arrives boxed; it becomes the changed bits that decide whether a kind
     * may skip.
     */
    override fun invoke(obj: Any?, i: Any?): Any? {
        content(obj as ComposerHandle, (i as Number).toInt())
        return NoResult.INSTANCE
    }

    // In the branches below, (changed and 0xb) == 2 means the inputs are unchanged, so the group may be skipped.
    fun content(composer: ComposerHandle, changed: Int) {
        // rememberedValue returns this marker by identity when nothing has been stored yet, which
        // forces the value to be created.
        val empty = SlotMarkers.EMPTY
        val zero: Int = 0
        val boxAlignment = PlacementValues.boxAlignment
        val modifier = ModifierRoot.INSTANCE
        // Only kind 12 sets this, after drawing its error banner, so that the journey content is
        // not drawn below it.
        var done: NoResult? = null
        when (kind) {
            0 -> {
                // The body is skipped only when the composer also reports that skipping is
                // allowed; otherwise it recomposes despite unchanged inputs.
                if ((changed and 0xb) == 2) {
                    val skipCheck = composer as ComposerCore
                    if (skipCheck.shouldSkip()) {
                        skipCheck.skipToEnd()
                        return
                    }
                }
                val transition = owner as StateTransition
                // The optional MotionSpec in first is wrapped so that a spec can be chosen per
                // transition segment.
                val specLambda = AnimationSpecLambda(first as MotionSpec?, 0)
                // Only bits 1 to 3 of flags are kept for the child animation.
                val flagBits = flags and 0xe
                val core = composer as ComposerCore
                core.startGroup(-1338768149)
                val converter = Converters.FLOAT
                // Because flagBits fits in 0xe, shifted fits in 0x70, and each shifted mask below
                // clears it, so childFlags equals flagBits; e.g. 6 becomes 48, childFlags is 6,
                // and (6 shr 3) and 0x70 is 0.
                val shifted = flagBits shl 3
                val childFlags = (shifted and 0xe000) or
                        ((flagBits and 0xe) or (shifted and 0x380) or (shifted and 0x1c00))
                core.startGroup(-142660079)
                val current = transition.currentState()
                core.startGroup(-438678252)
                // The float is 1 when the state equals second and 0 otherwise; e.g. moving from
                // another state to second animates from 0 to 1.
                val initialValue = if (current == second) 1.0F else 0.0F
                core.endGroup(false)
                val target = transition.targetState()
                core.startGroup(-438678252)
                val targetValue = if (target == second) 1.0F else 0.0F
                core.endGroup(false)
                // The spec comes from invoking the spec lambda on the current segment, and the
                // float converter drives the child animation of the transition.
                val animation = TransitionSupport.childAnimation(
                    transition,
                    initialValue,
                    targetValue,
                    specLambda.invoke(transition.segment(), composer, (childFlags shr 3) and 0x70) as MotionSpec?,
                    converter,
                    "FloatAnimation",
                    composer
                )
                core.endGroup(false)
                core.endGroup(false)
                // The layer block is rebuilt only when the animation instance changes or nothing
                // is stored, so each frame reuses the same block.
                core.startGroup(1157296644)
                val animationChanged = core.changed(animation)
                var layerBlock = core.rememberedValue()
                if (animationChanged || layerBlock === empty) {
                    layerBlock = AnimatedLayerLambda(animation, 0)
                    core.updateRememberedValue(layerBlock)
                }
                core.endGroup(false)
                // The layer block is attached to the modifier so that the animated value applies
                // at draw time.
                val layered = ModifierEffects.withLayer(modifier, layerBlock as OneArgFunction?)
                val body = third as ThreeArgFunction
                core.startGroup(-1990474327)
                val measurePolicy = BoxPolicies.remember(boxAlignment, false, composer)
                core.startGroup(1376089335)
                val density = core.consume(b1_2.e)
                val layoutDirection = core.consume(b1_2.k)
                val factory = NodeSetters.factory
                val materialized = ModifierEffects.materialize(layered)
                // Node emission needs a TreeApplier; any other applier reports an error and then
                // throws.
                if (core.applier !is TreeApplier) {
                    ComposeOps.invalidApplier()
                    throw NullPointerException()
                }
                // While inserting, a new node is created from the factory; during recomposition
                // the existing node is reused and only updated.
                core.startNode()
                if (core.inserting) {
                    core.createNode(factory)
                } else {
                    core.useNode()
                }
                core.reusing = false
                ComposeOps.updateNode(composer, measurePolicy, NodeSetters.setMeasurePolicy)
                ComposeOps.updateNode(composer, density, NodeSetters.setDensity)
                ComposeOps.updateNode(composer, layoutDirection, NodeSetters.setLayoutDirection)
                core.finishUpdates()
                // The materialized modifier is applied to the node through a NodeUpdater wrapping
                // this composer.
                materialized.invoke(NodeUpdater(composer), composer, zero)
                core.startGroup(2058660585)
                core.startGroup(-1253629305)
                core.startGroup(-222715758)
                // Example: with flags 0x2000, (flags shr 9) and 0x70 passes 0x10 to the body,
                // moving bits 13 to 15 of flags into the body's first-argument slot.
                body.invoke(second, composer, (flags shr 9) and 0x70)
                core.endGroup(false)
                // These closing calls must stay paired with the group starts above; a mismatch
                // leaves the composer's group structure out of step.
                ComposeOutlines.endGroups(core, false, false, true, false)
                core.endGroup(false)
            }
            1 -> {
                if ((changed and 0xb) == 2) {
                    val skipCheck = composer as ComposerCore
                    if (skipCheck.shouldSkip()) {
                        skipCheck.skipToEnd()
                        return
                    }
                }
                // owner is provided as the overscroll local, and the content is a
                // ScrollContentLambda of kind 4 that gets the modifier, scroll state, inner
                // content and flags.
                ComposeOps.provideLocals(
                    arrayOf(ScrollLocals.overscroll.provides(owner as ScrollEffect?)),
                    BodyFactory.create(
                        composer,
                        935424596,
                        ScrollContentLambda(
                            first as UiModifier?,
                            second as ListScrollState?,
                            third as TwoArgFunction?,
                            flags,
                            4
                        )
                    ),
                    composer,
                    56
                )
            }
            2 -> {
                if ((changed and 0xb) == 2) {
                    val skipCheck = composer as ComposerCore
                    if (skipCheck.shouldSkip()) {
                        skipCheck.skipToEnd()
                        return
                    }
                }
                // Example: flags 0x10000 gives 0x400 from the shifted part, and with the 0x380
                // bits clear the result is 0x430.
                StateHost.render(
                    owner as MotionState?,
                    first as MutableCell?,
                    second as UiModifier?,
                    third as ThreeArgFunction?,
                    composer,
                    ((flags shr 6) and 0x1c00) or ((flags and 0x380) or 0x30),
                    0
                )
            }
            3 -> {
                (owner as ComposableBody).render(second, first, third, composer, flags or 1)
            }
            4 -> {
                if ((changed and 0xb) == 2) {
                    val skipCheck = composer as ComposerCore
                    if (skipCheck.shouldSkip()) {
                        skipCheck.skipToEnd()
                        return
                    }
                }
                // owner becomes an element of kind 14 attached to the bare modifier, and that
                // modifier configures the box node.
                val attached = WidgetKit.attach(modifier, ElementLambda(owner as AnimationTarget?, 14))
                val body = first as FourArgFunction
                val scope = second
                val navigation = third
                val core = composer as ComposerCore
                // startBoxLayout opens the box groups and returns the measure policy used to set
                // up the node.
                val measurePolicy = ComposeOutlines.startBoxLayout(core, 733328855, boxAlignment, false, core, -1323940314)
                val density = core.consume(b1_2.e)
                val layoutDirection = core.consume(b1_2.k)
                val viewConfiguration = core.consume(b1_2.o)
                val factory = NodeSetters.factory
                val materialized = ModifierEffects.materialize(attached)
                if (core.applier !is TreeApplier) {
                    ComposeOps.invalidApplier()
                    throw NullPointerException()
                }
                core.startNode()
                if (core.inserting) {
                    core.createNode(factory)
                } else {
                    core.useNode()
                }
                core.reusing = false
                ComposeOps.updateNode(core, measurePolicy, NodeSetters.setMeasurePolicy)
                ComposeOps.updateNode(core, density, NodeSetters.setDensity)
                ComposeOps.updateNode(core, layoutDirection, NodeSetters.setLayoutDirection)
                ComposeOutlines.finishNodeSetup(
                    core, viewConfiguration, NodeSetters.setViewConfiguration, core, materialized, core, zero, 2058660585
                )
                core.startGroup(-2137368960)
                // The body gets second as its scope and third as its navigation argument, with the
                // low flag bits plus 0x40.
                body.invoke(scope, navigation, core, (flags and 0xe) or 0x40)
                core.endGroup(false)
                ComposeOutlines.endGroups(core, false, true, false, false)
            }
            // The forwarding kinds here and below set bit 0 of flags and leave any skipping to the
            // called function.
            5 -> CalendarViews.dayButton(
                owner as LocalDate?, first as CalendarConfig?, second as Locale?, third as OneArgFunction?, composer, flags or 1
            )
            6 -> CalendarViews.dayLabel(
                owner as LocalDate?, first as CalendarConfig?, second as TextSpec?, third as Locale?, composer, flags or 1
            )
            7 -> CalendarViews.headerLabel(
                owner as String?, first as CalendarConfig?, second as OneArgFunction?, third as Locale?, composer, flags or 1
            )
            8 -> ScreenParts.itemFooter(
                owner as ItemModel?, first as NoArgFunction?, second as NoArgFunction?, third as NoArgFunction?, composer, flags or 1
            )
            9 -> {
                if ((changed and 0xb) == 2) {
                    val skipCheck = composer as ComposerCore
                    if (skipCheck.shouldSkip()) {
                        skipCheck.skipToEnd()
                        return
                    }
                }
                val status = owner as PermissionStatus?
                val core: ComposerCore
                // Any status other than the three listed shows the missing-permission card,
                // including a null status, because null differs from each constant.
                if (status != PermissionStatus.ALL_GRANTED && status != PermissionStatus.POWER_SAVE_MODE_ENABLED
                    && status != PermissionStatus.BATTERY_OPTIMIZATION_MODE_ENABLED
                ) {
                    core = composer as ComposerCore
                    // Each branch opens its own group key, so the composer treats the two cards as
                    // separate groups; the single endGroup after the branch closes whichever one
                    // was opened.
                    core.startGroup(231378317)
                    PermissionCards.missing(status, core, (flags shr 9) and 0xe)
                } else {
                    core = composer as ComposerCore
                    core.startGroup(231378091)
                    // flags bits 1 to 9 are passed unchanged, covering the three slot arguments.
                    PermissionCards.granted(
                        first as StatusModel?,
                        second as NoArgFunction?,
                        third as NoArgFunction?,
                        core,
                        (flags and 0xe) or (flags and 0x70) or (flags and 0x380)
                    )
                }
                core.endGroup(false)
            }
            10 -> SectionViews.show(
                owner as SectionState?, first as ActionHandlers?, second as NoArgFunction?, third as NoArgFunction?, composer, flags or 1
            )
            11 -> ScreenParts.timeRange(
                owner as OffsetDateTime?, first as String?, second as OffsetDateTime?, third as String?, composer, flags or 1
            )
            12 -> {
                if ((changed and 0xb) == 2) {
                    val skipCheck = composer as ComposerCore
                    if (skipCheck.shouldSkip()) {
                        skipCheck.skipToEnd()
                        return
                    }
                }
                val screenState = owner as ScreenState
                val blockingError = screenState.blockingError
                // The banner is chosen only when a blocking error exists and its type is non-null;
                // otherwise the journey content is drawn.
                val blockingErrorType = if (blockingError != null) blockingError.type else null
                val core = composer as ComposerCore
                core.startGroup(1725975077)
                // The group encloses only the optional banner, so it is opened and closed whether
                // or not the banner is drawn.
                if (blockingErrorType != null) {
                    val retry = first as NoArgFunction?
                    ScreenParts.errorBanner(
                        WidgetKit.background(
                            Sizing.fillWidth(modifier, 1.0F),
                            (core.consume(PaletteLocals.palette) as Palette).surface()
                        ),
                        blockingErrorType,
                        screenState.blockingError.consecutiveLaunchesWithError,
                        retry,
                        core,
                        flags and 0x1c00,
                        0
                    )
                    // Setting done suppresses the journey content below, so the banner replaces
                    // the journey rather than stacking on top of it.
                    done = NoResult.INSTANCE
                }
                core.endGroup(false)
                if (done == null) {
                    val openSettings = second as NoArgFunction?
                    val snackbarHostState = third as MutableCell?
                    val uiState = screenState.uiState
                    val journey = screenState.journey
                    core.startGroup(1157296644)
                    // The callback is cached against snackbarHostState and rebuilt only when that
                    // cell changes or nothing is stored.
                    val stateChanged = core.changed(snackbarHostState)
                    val remembered = core.rememberedValue()
                    val callback = if (stateChanged || remembered === empty) {
                        ComposeOutlines.rememberCallback(snackbarHostState, 13, core)
                    } else {
                        remembered
                    }
                    core.endGroup(false)
                    // Example: flags 0x200 shifts to 0x1000 and keeps that bit under the 0x1c00
                    // mask, giving 0x1240 with the fixed 0x240 bits.
                    JourneyViews.journeyContent(
                        null,
                        uiState,
                        journey,
                        openSettings,
                        callback as NoArgFunction?,
                        core,
                        ((flags shl 3) and 0x1c00) or 0x240,
                        1
                    )
                }
            }
            13 -> WidgetKit.navigationScreen(
                owner as RouteController?, first as ScreenModel?, second as PreferencesModel?, third as NoArgFunction?, composer, flags or 1
            )
            else -> {
                // The default kind lays out two full-width stacked buttons: owner and first are
                // their click handlers, and second and third are their labels.
                if ((changed and 0xb) == 2) {
                    val skipCheck = composer as ComposerCore
                    if (skipCheck.shouldSkip()) {
                        skipCheck.skipToEnd()
                        return
                    }
                }
                val fullWidth = Sizing.fillWidth(modifier, 1.0F)
                val horizontalAlignment = PlacementValues.columnAlignment
                val onFirstClick = owner as NoArgFunction?
                val onSecondClick = first as NoArgFunction?
                val firstLabel = second as String?
                val secondLabel = third as String?
                val core = composer as ComposerCore
                // The column group is opened with a top arrangement and the column alignment
                // before the node is set up.
                core.startGroup(-483455358)
                val measurePolicy = ColumnPolicies.remember(Arrangements.top, horizontalAlignment, core)
                core.startGroup(-1323940314)
                val density = core.consume(b1_2.e)
                val layoutDirection = core.consume(b1_2.k)
                val viewConfiguration = core.consume(b1_2.o)
                val factory = NodeSetters.factory
                val materialized = ModifierEffects.materialize(fullWidth)
                if (core.applier !is TreeApplier) {
                    ComposeOps.invalidApplier()
                    throw NullPointerException()
                }
                core.startNode()
                if (core.inserting) {
                    core.createNode(factory)
                } else {
                    core.useNode()
                }
                core.reusing = false
                ComposeOps.updateNode(core, measurePolicy, NodeSetters.setMeasurePolicy)
                ComposeOps.updateNode(core, density, NodeSetters.setDensity)
                ComposeOps.updateNode(core, layoutDirection, NodeSetters.setLayoutDirection)
                ComposeOutlines.finishNodeSetup(
                    core, viewConfiguration, NodeSetters.setViewConfiguration, core, materialized, core, zero, 2058660585
                )
                core.startGroup(-1163856341)
                val contentPadding = ButtonStyles.contentPadding
                val background = ColorValues.buttonBackground
                // Both buttons use the same background colour and elevation, so they differ only
                // in their click handler and label.
                val firstColors = ButtonStyles.colors(background, 0L, 0L, core, 6, 14)
                TransitionSupport.dimensions(core)
                val elevationValue = Spacing.buttonElevation
                TransitionSupport.dimensions(core)
                val firstElevation = ButtonStyles.elevation(elevationValue, elevationValue, core, 28)
                core.startGroup(1157296644)
                val firstChanged = core.changed(onFirstClick)
                val firstRemembered = core.rememberedValue()
                // The first click wrapper is reused until onFirstClick changes, so the button
                // keeps a stable callback across recompositions.
                val firstClick = if (firstChanged || firstRemembered === empty) {
                    CallbackHelpers.rememberWrapper(onFirstClick, 23, core)
                } else {
                    firstRemembered
                }
                core.endGroup(false)
                // The label content is a LabelLambda of kind 2 built around firstLabel and flags.
                WidgetKit.actionButton(
                    firstClick as NoArgFunction?, null, false, null, firstElevation, null, null, firstColors, null,
                    BodyFactory.create(core, 2141647649, LabelLambda(firstLabel, flags, 2)), core, 805306368, 366
                )
                val secondColors = ButtonStyles.colors(background, 0L, 0L, core, 6, 14)
                TransitionSupport.dimensions(core)
                TransitionSupport.dimensions(core)
                val secondElevation = ButtonStyles.elevation(elevationValue, elevationValue, core, 28)
                core.startGroup(1157296644)
                val secondChanged = core.changed(onSecondClick)
                val secondRemembered = core.rememberedValue()
                // The second button repeats the same caching against onSecondClick, and its label
                // is a LabelLambda of kind 3.
                val secondClick = if (secondChanged || secondRemembered === empty) {
                    CallbackHelpers.rememberWrapper(onSecondClick, 24, core)
                } else {
                    secondRemembered
                }
                core.endGroup(false)
                WidgetKit.actionButton(
                    secondClick as NoArgFunction?, null, false, null, secondElevation, null, null, secondColors, null,
                    BodyFactory.create(core, 2088849226, LabelLambda(secondLabel, flags, 3)), core, 805306368, 366
                )
                // These calls close the column's content and node groups, and they must match the
                // starts opened for the column.
                ComposeOutlines.endGroups(core, false, false, true, false)
                core.endGroup(false)
            }
        }
    }
}
