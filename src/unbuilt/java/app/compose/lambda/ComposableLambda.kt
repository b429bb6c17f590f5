/*
 * Runs one of many composable bodies through a single Function2<Composer, Int, Unit> class. The
 * constructors store three untyped arguments, the `$changed` flags and a kind number, and invoke
 * casts the arguments to the types the chosen branch expects. Branches without a skip check hand
 * their arguments straight to another composable with bit 0 of flags set. Kinds 4, 6, 7, 8, 11,
 * 17, 18 and 22 first test whether the composer can skip; all but 11 then build their content
 * inline. Kinds 6, 8 and 22 emit layout nodes by hand in a fixed order: open groups, build a
 * measure policy, read density, layout direction and view configuration, create or reuse a node,
 * write its properties, materialize the modifier, then emit children.
 */
package app.compose.lambda

import alignment.AlignmentValues
import androidx.compose.foundation.lazy.layout.c0_2
import androidx.compose.foundation.lazy.layout.o_2
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.b1_2
import androidx.compose.ui.platform.c2_2
import androidx.compose.ui.platform.q0_2
import base.Composables
import base.LayoutContentLambda
import common.ComposeCommon
import connectivity.ConnectivityState
import de.db.dbs.traviolib.api.v1.model.TicketDetail
import devices.DeviceScreens
import draw.DrawModifiers
import filters.FilterChoice
import focus.FocusModifiers
import formatting.DateFormatter
import geometry.PackedSize
import gestures.GestureModifiers
import graphics.PackedColor
import icons.Icons
import imaging.ImageSource
import input.PointerInputs
import interaction.InteractionSource
import items.ItemSource
import kotlin.jvm.internal.Lambda
import layout.Arrangements
import layout.BoxPolicies
import layout.ColumnContentScope
import layout.ColumnPolicies
import layout.ColumnScopeValue
import layout.ContentPadding
import layout.RowPolicies
import layout.RowScopeValue
import layout.RowWeights
import layout.SizeModifiers
import material.ContentColorLocal
import material.HeaderLayout
import material.OutlineDefaults
import material.PaddedContentLambda
import material.PaletteLocal
import app.compose.PanelState
import material.SlotLambda
import material.Texts
import material.TypeScaleLocal
import measure.MeasureHandle
import menu.Menus
import navigation.BackStackEntry
import node.NodeKeys
import node.NodeOwner
import node.NodeProperties
import outline.ComposerOutlines
import parts.NodeOutlines
import parts.OutlineDraw
import parts.SelectAction
import permissions.PermissionCallbacks
import permissions.PermissionState
import app.state.StateHolder
import saveable.StateHolderImpl
import screens.ModifierChains
import screens.ScreenParts
import selection.ManagerAction
import selection.ManagerBlock
import selection.ManagerCallback
import selection.ManagerGesture
import selection.SelectionManager
import selection.SelectionRegistry
import support.Components
import support.MenuItemsLambda
import support.Screens
import theme.DimensionsLocal
import theme.Spacing
import theme.TextStyles
import app.ticket.TicketScreens
import timing.TimeFormat
import java.time.LocalDate
import java.util.Locale

/**
 * Group of composable lambdas sharing one class; [kind] selects the body that runs and
 * [flags] carries the `$changed` bits handed on to the target.
 */
class ComposableLambda(
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val flags: Int,
    val kind: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    /**
     * Binds content to arg1, title to arg2 and action to arg3 and fixes kind at 22, the order the
     * kind 22 branch reads them back in; flags comes second here but fourth in the primary
     * constructor.
     */
    constructor(
        content: Function2<Composer, Int, Unit>?,
        flags: Int,
        title: String?,
        action: Function2<Composer, Int, Unit>?,
    ) : this(content, title, action, flags, 22)

    /**
     * Puts value in arg1 and state in arg2, swapping the first two parameters, so branches that
     * read a MutableState from arg2, such as kinds 0, 8 and 18, find the state there; kind is
     * passed through unchanged.
     */
    constructor(
        state: MutableState<*>?,
        value: Any?,
        callback: Function<*>?,
        flags: Int,
        kind: Int,
    ) : this(value, state, callback, flags, kind)

    /**
     * Runs the branch chosen by kind. changed is the caller's mask and is read only by the
     * branches that test for skipping, while flags, fixed at construction, supplies the bits
     * forwarded to targets. A cast throws when an argument has the wrong type, or when it is null
     * and the cast target is non-nullable.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(h: Composer, changed: Int) {
        // Read up front because the boxes in kinds 8 and 22 and the columns in kinds 6 and 22
        // share these alignments.
        val boxAlignment = AlignmentValues.boxAlignment
        val columnAlignment = AlignmentValues.columnAlignment
        // Sentinel that rememberedValue returns when nothing is stored yet; kinds 17 and 18
        // compare against it to decide whether to build a new value.
        val empty = Composer.Empty
        // The empty base that kinds 4, 6, 8, 18 and 22 build their modifiers from.
        val modifier: Modifier = Modifier
        when (kind) {
            // Delegating branches like this one pass flags or 1, which sets bit 0 and keeps the
            // others: flags 6 becomes 7, and flags 7 stays 7.
            0 -> {
                Composables.PressedInteractionEffect(
                    arg1 as InteractionSource?,
                    arg2 as MutableState<*>?,
                    arg3 as Map<*, *>?,
                    h,
                    flags or 1
                )
            }
            1 -> {
                Composables.LazyLayoutContent(
                    arg1 as ItemSource?,
                    arg2 as o_2?,
                    arg3 as MeasureHandle?,
                    h,
                    flags or 1
                )
            }
            // arg1 is cast without ?, so a null arg1 throws here, unlike the nullable casts of the
            // other two arguments.
            2 -> {
                (arg1 as c0_2).a(arg2, arg3 as Function2<Composer, Int, Unit>?, h, flags or 1)
            }
            3 -> {
                ScreenParts.SelectionArea(
                    arg1 as Modifier?,
                    arg2 as SelectionRegistry?,
                    arg3 as Function2<Composer, Int, Unit>?,
                    h,
                    flags or 1
                )
            }
            4 -> {
                // Skip test: 0xb keeps bits 0, 1 and 3, and the result is 2 only when they read 0,
                // 1 and 0. With changed 2 or 6 and a composer that can skip, the whole group is
                // skipped; with changed 3 the mask gives 3 and the body runs.
                if ((changed and 0xb) == 2 && h.skipping) {
                    h.skipToGroupEnd()
                    return
                }
                // Both casts are non-null, so this branch needs an outer modifier and a
                // SelectionManager.
                val outer = arg1 as Modifier
                val manager = arg2 as SelectionManager
                val action = ManagerAction(manager, 1)
                // Built from the inside out: a pointer-input layer only while manager.hasFocus()
                // is true, then a ManagerCallback with code 5, the manager's focusRequester, an
                // onPositioned callback with code 6, a focusable wrapper with true, and finally
                // decorate with callback code 7.
                val decorated = ModifierChains.decorate(
                    app.compose.lambda.Focusables.focusable(
                        null,
                        DrawModifiers.onPositioned(
                            FocusModifiers.focusRequester(
                                Menus.withCallback(
                                    if (manager.hasFocus()) {
                                        // Gets Unit as its key argument and a ManagerGesture built
                                        // from the manager and the ManagerAction above.
                                        PointerInputs.pointerInput(modifier, Unit, ManagerGesture(manager, action, null))
                                    } else {
                                        modifier
                                    },
                                    ManagerCallback(manager, 5)
                                ),
                                manager.focusRequester
                            ),
                            ManagerCallback(manager, 6)
                        ),
                        true
                    ),
                    ManagerCallback(manager, 7)
                )
                // The pointer-keyed layer is added only while draggingHandle.value is non-null and
                // MagnifierSupport reports support; otherwise the plain modifier leaves the chain
                // unchanged.
                val magnified = if (manager.draggingHandle.value != null && MagnifierSupport.instance.isSupported()) {
                    val block = ManagerBlock(manager, 1)
                    GestureModifiers.withPointerKey(modifier, NodeKeys.pointerKey, block)
                } else {
                    modifier
                }
                // Order matters: outer comes first, then the decorated chain, then the optional
                // pointer-keyed layer. The content is wrapped with composableLambda so
                // LayoutContentLambda receives arg3, flags and the manager, and 48 is passed as
                // the changed value.
                Components.SimpleLayout(
                    outer.then(decorated.then(magnified)),
                    composableLambda(
                        h,
                        1375295262,
                        true,
                        LayoutContentLambda(arg3 as Function2<Composer, Int, Unit>?, flags, manager)
                    ),
                    h,
                    48,
                    0
                )
            }
            5 -> {
                // Calls the same HeaderContent that kind 6 uses, but with the scope taken from
                // arg1 instead of ColumnScopeValue.instance.
                HeaderLayout.HeaderContent(
                    arg1 as ColumnContentScope?,
                    arg2 as Function2<Composer, Int, Unit>?,
                    arg3 as Function2<Composer, Int, Unit>?,
                    h,
                    flags or 1
                )
            }
            6 -> {
                if ((changed and 0xb) == 2 && h.skipping) {
                    h.skipToGroupEnd()
                    return
                }
                val header = arg1 as Function2<Composer, Int, Unit>?
                val subtitle = arg2 as Function2<Composer, Int, Unit>?
                h.startReplaceableGroup(-483455358)
                // The column measure policy uses the shared arrangement and alignment; the three
                // locals read next give the node the current density, layout direction and view
                // configuration.
                val measurePolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.columnArrangement, columnAlignment, h)
                h.startReplaceableGroup(-1323940314)
                val density = h.consume(b1_2.e)
                val layoutDirection = h.consume(b1_2.k)
                val viewConfiguration = h.consume(b1_2.o)
                val factory = NodeProperties.factory
                val materializer = Composables.materializerOf(modifier)
                // If the composer's applier is not an Applier, ComposeCommon.invalidApplier runs
                // and a NullPointerException stops composition before any node is started.
                if (h.applier !is Applier<*>) {
                    ComposeCommon.invalidApplier()
                    throw NullPointerException()
                }
                h.startReusableNode()
                // While inserting, a new node is made from the factory; on recomposition the node
                // already at this position is reused.
                if (h.inserting) {
                    h.createNode(factory)
                } else {
                    h.useNode()
                }
                // The four property writes sit between disableReusing and enableReusing, and must
                // come after the node is created or reused and before the modifier is
                // materialized.
                h.disableReusing()
                ComposeCommon.setNodeValue(h, measurePolicy, NodeProperties.setMeasurePolicy)
                ComposeCommon.setNodeValue(h, density, NodeProperties.setDensity)
                ComposeCommon.setNodeValue(h, layoutDirection, NodeProperties.setLayoutDirection)
                ComposeCommon.setNodeValue(h, viewConfiguration, NodeProperties.setViewConfiguration)
                h.enableReusing()
                // Applies the materialized modifier to the node just configured, with changed 0.
                materializer.invoke(SkippableUpdater<Any>(h), h, 0)
                h.startReplaceableGroup(2058660585)
                h.startReplaceableGroup(-1163856341)
                val scope = ColumnScopeValue.instance
                h.startReplaceableGroup(523699273)
                // A null header or subtitle is passed on as null; otherwise each is wrapped in a
                // SlotLambda with flags and a code, 1 for header and 3 for subtitle. arg3, a
                // non-null cast, then runs with flags and 0xe, keeping bits 1 to 3: flags 0x16
                // gives 6.
                HeaderLayout.HeaderContent(
                    scope,
                    if (header != null) composableLambda(h, 620104160, true, SlotLambda(header, flags, 1)) else null,
                    if (subtitle != null) composableLambda(h, 1965858367, true, SlotLambda(subtitle, flags, 3)) else null,
                    h,
                    6
                )
                (arg3 as Function2<Composer, Int, Unit>).invoke(h, flags and 0xe)
                // Groups close in the reverse of the order they opened; these two close the
                // innermost replaceable groups before ComposerOutlines.endGroups is called.
                h.endReplaceableGroup()
                h.endReplaceableGroup()
                ComposerOutlines.endGroups(h, false, true, false, false)
            }
            7 -> {
                if ((changed and 0xb) == 2 && h.skipping) {
                    h.skipToGroupEnd()
                    return
                }
                // Provides the color held in the arg1 State as the content color local; reading
                // State.value here means a color change recomposes this branch. The arg2 padding
                // and arg3 content go to PaddedContentLambda with flags and code 1, and
                // ProvideValues receives 56 as its changed value.
                ComposeCommon.ProvideValues(
                    arrayOf<ProvidedValue<*>>(
                        ContentColorLocal.local.provides((arg1 as State<PackedColor>).value)
                    ),
                    composableLambda(
                        h,
                        -1699085201,
                        true,
                        PaddedContentLambda(
                            arg2 as ContentPadding?,
                            arg3 as Function3<ContentPadding, Composer, Int, Unit>?,
                            flags,
                            1
                        )
                    ),
                    h,
                    56
                )
            }
            8 -> {
                if ((changed and 0xb) == 2 && h.skipping) {
                    h.skipToGroupEnd()
                    return
                }
                // The box is tagged with layoutId "border"; reading the label size from the
                // MutableState subscribes this branch, so a new size recomposes it and rebuilds
                // the drawing modifier.
                val borderModifier = TicketScreens.layoutId(modifier, "border")
                val labelSize = (arg2 as MutableState<PackedSize>).value
                val paddingValues = arg1 as ContentPadding?
                val innerPadding = OutlineDefaults.innerPadding
                // OutlineDraw gets the code 4, the current label size and the arg1 padding; this
                // outlined modifier is the one materialized onto the box node below.
                val outlined = DrawModifiers.drawWithContent(borderModifier, OutlineDraw(4, labelSize, paddingValues))
                val border = arg3 as Function2<Composer, Int, Unit>?
                h.startReplaceableGroup(733328855)
                // Box measure policy built from the shared alignment with true as its second
                // argument; the same applier check and create-or-reuse steps as in kind 6 follow.
                val measurePolicy = BoxPolicies.boxMeasurePolicy(boxAlignment, true, h)
                h.startReplaceableGroup(-1323940314)
                val density = h.consume(b1_2.e)
                val layoutDirection = h.consume(b1_2.k)
                val viewConfiguration = h.consume(b1_2.o)
                val factory = NodeProperties.factory
                val materializer = Composables.materializerOf(outlined)
                if (h.applier !is Applier<*>) {
                    ComposeCommon.invalidApplier()
                    throw NullPointerException()
                }
                h.startReusableNode()
                if (h.inserting) {
                    h.createNode(factory)
                } else {
                    h.useNode()
                }
                h.disableReusing()
                ComposeCommon.setNodeValue(h, measurePolicy, NodeProperties.setMeasurePolicy)
                ComposeCommon.setNodeValue(h, density, NodeProperties.setDensity)
                ComposeCommon.setNodeValue(h, layoutDirection, NodeProperties.setLayoutDirection)
                ComposeCommon.setNodeValue(h, viewConfiguration, NodeProperties.setViewConfiguration)
                h.enableReusing()
                materializer.invoke(SkippableUpdater<Any>(h), h, 0)
                h.startReplaceableGroup(2058660585)
                h.startReplaceableGroup(-2137368960)
                h.startReplaceableGroup(1029492925)
                // The child runs only when arg3 is non-null, with flags shr 12 and 0xe, which
                // moves bits 13 to 15 down to bits 1 to 3: flags 0x6000 gives 6.
                border?.invoke(h, flags shr 12 and 0xe)
                ComposerOutlines.endGroups(h, false, false, false, true)
                h.endReplaceableGroup()
                h.endReplaceableGroup()
            }
            // arg1 must be a runtime ComposableLambda; arg2 and arg3 are passed through as its two
            // parameters.
            9 -> {
                (arg1 as androidx.compose.runtime.internal.ComposableLambda).invoke(arg2, arg3, h, flags or 1)
            }
            // arg1 must be a StateHolderImpl; its Provider receives arg2 and the arg3 content.
            10 -> {
                (arg1 as StateHolderImpl).Provider(arg2, arg3 as Function2<Composer, Int, Unit>?, h, flags or 1)
            }
            11 -> {
                if ((changed and 0xb) == 2 && h.skipping) {
                    h.skipToGroupEnd()
                    return
                }
                // Moves flags bits 4 to 6 into bits 7 to 9 and always sets bits 3 and 6 (0x48):
                // flags 0x40 gives 0x200 or 0x48 = 0x248, and flags 6 gives just 0x48.
                b1_2.a(
                    arg1 as AndroidComposeView?,
                    arg2 as q0_2?,
                    arg3 as Function2<Composer, Int, Unit>?,
                    h,
                    flags shl 3 and 0x380 or 0x48
                )
            }
            12 -> {
                // A different b1_2.a overload from kind 11, picked by the NodeOwner and c2_2
                // argument types, and passed flags or 1 instead of shifted bits.
                b1_2.a(
                    arg1 as NodeOwner?,
                    arg2 as c2_2?,
                    arg3 as Function2<Composer, Int, Unit>?,
                    h,
                    flags or 1
                )
            }
            13 -> {
                Screens.ProvideOwners(
                    arg1 as BackStackEntry?,
                    arg2 as StateHolder?,
                    arg3 as Function2<Composer, Int, Unit>?,
                    h,
                    flags or 1
                )
            }
            14 -> {
                ScreenParts.FormattedText(
                    arg1 as String?,
                    arg2 as DateFormatter?,
                    arg3 as Locale?,
                    h,
                    flags or 1
                )
            }
            15 -> {
                ScreenParts.DateText(
                    arg1 as LocalDate?,
                    arg2 as DateFormatter?,
                    arg3 as TimeFormat?,
                    h,
                    flags or 1
                )
            }
            16 -> {
                Icons.IconImage(
                    arg1 as Modifier?,
                    arg2 as String?,
                    arg3 as ImageSource?,
                    h,
                    flags or 1
                )
            }
            17 -> {
                if ((changed and 0xb) == 2 && h.skipping) {
                    h.skipToGroupEnd()
                    return
                }
                // arg1 uses a non-null cast, so a null list throws; an empty list emits nothing.
                val selected = arg2 as FilterChoice?
                val onSelect = arg3 as Function1<FilterChoice, Unit>?
                for (filterChoice in arg1 as List<FilterChoice>) {
                    // A choice counts as selected only when it is the same object as arg2, so an
                    // equal but distinct FilterChoice is not selected.
                    val isSelected = selected === filterChoice
                    // Each iteration opens its own group and remembers a SelectAction with code 20
                    // wrapping onSelect; it is rebuilt and stored only when onSelect changed since
                    // the last composition or nothing is stored yet, and otherwise the same object
                    // is reused.
                    h.startReplaceableGroup(1157296644)
                    val selectChanged = h.changed(onSelect)
                    var selectAction = h.rememberedValue()
                    if (selectChanged || selectAction == empty) {
                        selectAction = SelectAction(20, onSelect)
                        h.updateRememberedValue(selectAction)
                    }
                    h.endReplaceableGroup()
                    // Receives the remembered action rather than onSelect itself, with 0 for both
                    // trailing int arguments.
                    ComposeCommon.FilterOption(
                        filterChoice,
                        isSelected,
                        selectAction as Function1<FilterChoice, Unit>?,
                        h,
                        0,
                        0
                    )
                }
            }
            18 -> {
                if ((changed and 0xb) == 2 && h.skipping) {
                    h.skipToGroupEnd()
                    return
                }
                // arg2 must be a MutableState<Boolean>; its value decides expanded, and reading it
                // here subscribes this branch to changes.
                val expandedState = arg2 as MutableState<Boolean>
                val expanded = expandedState.value
                h.startReplaceableGroup(1157296644)
                val stateChanged = h.changed(expandedState)
                val remembered = h.rememberedValue()
                // The dismiss callback comes from rememberToggle when the state object changed or
                // nothing is remembered; otherwise the remembered value is used as it is.
                val onDismiss = if (stateChanged || remembered == empty) {
                    ComposerOutlines.rememberToggle(expandedState, 1, h)
                } else {
                    remembered
                }
                h.endReplaceableGroup()
                // The menu content is built from the arg1 items, the same expandedState and the
                // arg3 callback together with flags, and 196992 and 24 are passed as the two
                // trailing int arguments.
                Menus.DropdownMenu(
                    expanded,
                    onDismiss as Function0<Unit>?,
                    SizeModifiers.wrapContent(modifier, AlignmentValues.wrapAlignment, 2),
                    0L,
                    null,
                    composableLambda(
                        h,
                        1219609370,
                        true,
                        MenuItemsLambda(arg1 as List<*>?, expandedState, arg3 as Function1<Any?, Unit>?, flags)
                    ),
                    h,
                    196992,
                    24
                )
            }
            19 -> {
                Components.PermissionsGate(
                    arg1 as PermissionState?,
                    arg2 as List<*>?,
                    arg3 as PermissionCallbacks?,
                    h,
                    flags or 1
                )
            }
            20 -> {
                TicketScreens.TicketDetailScreen(
                    arg1 as TicketDetail?,
                    arg2 as PanelState?,
                    arg3 as Function0<Unit>?,
                    h,
                    flags or 1
                )
            }
            21 -> {
                DeviceScreens.ConnectivityPrompt(
                    arg1 as ConnectivityState?,
                    arg2 as Function0<Unit>?,
                    arg3 as Function0<Unit>?,
                    h,
                    flags or 1
                )
            }
            22 -> {
                if ((changed and 0xb) == 2 && h.skipping) {
                    h.skipToGroupEnd()
                    return
                }
                // Builds a titled section: a padded full-width box holding a column whose first
                // child is a row with the weighted title and optional action, followed by the arg1
                // content.
                val fullWidth = SizeModifiers.fillMaxWidth(modifier, 1.0f)
                h.startReplaceableGroup(-475063437)
                val dimensionsLocal = DimensionsLocal.local
                h.consume(dimensionsLocal)
                h.endReplaceableGroup()
                // Full width comes before Spacing.contentPadding in the chain, so the padding is
                // applied inside the full width.
                val paddedModifier = ScreenParts.padding(fullWidth, Spacing.contentPadding)
                val content = arg1 as Function2<Composer, Int, Unit>?
                val title = arg2 as String?
                val action = arg3 as Function2<Composer, Int, Unit>?
                val boxPolicy = ComposerOutlines.startBox(h, 733328855, boxAlignment, false, h, -1323940314)
                // The locals are kept in variables so the box, column and row nodes can each read
                // them again below.
                val densityLocal = b1_2.e
                val density = h.consume(densityLocal)
                val layoutDirectionLocal = b1_2.k
                val layoutDirection = h.consume(layoutDirectionLocal)
                val viewConfigurationLocal = b1_2.o
                val viewConfiguration = h.consume(viewConfigurationLocal)
                val factory = NodeProperties.factory
                val boxMaterializer = Composables.materializerOf(paddedModifier)
                // The applier check is computed once; the column and row nodes reuse this result
                // instead of asking the composer again.
                val validApplier = h.applier is Applier<*>
                if (!validApplier) {
                    ComposeCommon.invalidApplier()
                    throw NullPointerException()
                }
                h.startReusableNode()
                if (h.inserting) {
                    h.createNode(factory)
                } else {
                    h.useNode()
                }
                h.disableReusing()
                val setMeasurePolicy = NodeProperties.setMeasurePolicy
                ComposeCommon.setNodeValue(h, boxPolicy, setMeasurePolicy)
                val setDensity = NodeProperties.setDensity
                ComposeCommon.setNodeValue(h, density, setDensity)
                val setLayoutDirection = NodeProperties.setLayoutDirection
                ComposeCommon.setNodeValue(h, layoutDirection, setLayoutDirection)
                val setViewConfiguration = NodeProperties.setViewConfiguration
                // The view configuration write goes through ComposerOutlines.finishUpdates
                // together with the box materializer, 0 and the next group key, instead of the
                // separate calls used in kind 6.
                ComposerOutlines.finishUpdates(h, viewConfiguration, setViewConfiguration, h, boxMaterializer, h, 0, 2058660585)
                h.startReplaceableGroup(-2137368960)
                h.startReplaceableGroup(-483455358)
                // The column inside the box uses the plain modifier with the shared column
                // arrangement and alignment.
                val columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.columnArrangement, columnAlignment, h)
                h.startReplaceableGroup(-1323940314)
                val columnDensity = h.consume(densityLocal)
                val columnLayoutDirection = h.consume(layoutDirectionLocal)
                val columnViewConfiguration = h.consume(viewConfigurationLocal)
                val columnMaterializer = Composables.materializerOf(modifier)
                if (!validApplier) {
                    ComposeCommon.invalidApplier()
                    throw NullPointerException()
                }
                h.startReusableNode()
                if (h.inserting) {
                    h.createNode(factory)
                } else {
                    h.useNode()
                }
                h.disableReusing()
                // Receives the four property values with their setters, then the materializer, in
                // the same order the box writes them.
                NodeOutlines.applyUpdates(
                    h, columnPolicy, setMeasurePolicy,
                    h, columnDensity, setDensity,
                    h, columnLayoutDirection, setLayoutDirection,
                    h, columnViewConfiguration, setViewConfiguration,
                    h, columnMaterializer, h, 0, 2058660585
                )
                h.startReplaceableGroup(-1163856341)
                // The row spans the full width so the weighted title can take whatever space the
                // action leaves.
                val rowModifier = SizeModifiers.fillMaxWidth(modifier, 1.0f)
                val rowAlignment = AlignmentValues.rowAlignment
                h.startReplaceableGroup(693286680)
                val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.rowArrangement, rowAlignment, h)
                h.startReplaceableGroup(-1323940314)
                val rowDensity = h.consume(densityLocal)
                val rowLayoutDirection = h.consume(layoutDirectionLocal)
                val rowViewConfiguration = h.consume(viewConfigurationLocal)
                val rowMaterializer = Composables.materializerOf(rowModifier)
                if (!validApplier) {
                    ComposeCommon.invalidApplier()
                    throw NullPointerException()
                }
                h.startReusableNode()
                if (h.inserting) {
                    h.createNode(factory)
                } else {
                    h.useNode()
                }
                h.disableReusing()
                NodeOutlines.applyUpdates(
                    h, rowPolicy, setMeasurePolicy,
                    h, rowDensity, setDensity,
                    h, rowLayoutDirection, setLayoutDirection,
                    h, rowViewConfiguration, setViewConfiguration,
                    h, rowMaterializer, h, 0, 2058660585
                )
                h.startReplaceableGroup(-678309503)
                // Weight 1.0 gives the title all row width not used by the spacer and action.
                val titleModifier = RowWeights.weight(RowScopeValue.instance, modifier, 1.0f)
                val titleStyle = TextStyles.title(h.consume(TypeScaleLocal.local))
                // Text color comes from the palette local and style from the type scale; the
                // nullable arg2 title is shown with changed flags and 0xe.
                Texts.Text(
                    title, titleModifier, h.consume(PaletteLocal.local).textColor(), 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, null, titleStyle, h, flags and 0xe, 0, 32760
                )
                h.startReplaceableGroup(-1263919440)
                // The spacer and action appear only when arg3 is non-null; action gets flags shr 6
                // and 0xe, moving bits 7 to 9 down to bits 1 to 3: flags 0x180 gives 6.
                if (action != null) {
                    h.startReplaceableGroup(-475063437)
                    h.consume(dimensionsLocal)
                    h.endReplaceableGroup()
                    ScreenParts.Spacer(SizeModifiers.width(modifier, Spacing.iconGap), h, 0)
                    action.invoke(h, flags shr 6 and 0xe)
                }
                ComposerOutlines.endGroups(h, false, false, false, true)
                h.endReplaceableGroup()
                h.endReplaceableGroup()
                // The arg1 content goes to ComposerOutlines.invokeAndEnd with flags shr 12 and
                // 0xe, so flags 0x2000 passes 2; the call comes after the row's groups close and
                // before the remaining groups are ended.
                ComposerOutlines.invokeAndEnd(flags shr 12 and 0xe, content, h, false, false, true)
                ComposerOutlines.endGroups(h, false, false, false, false)
                NodeOutlines.endNodeGroups(h, true, false, false)
            }
            else -> {
                // Any kind not matched above, including 23 and negative values, calls
                // Screens.FilterSheet with the panel state, list and callback.
                Screens.FilterSheet(
                    arg1 as PanelState?,
                    arg2 as List<*>?,
                    arg3 as Function1<Any?, Unit>?,
                    h,
                    flags or 1
                )
            }
        }
    }
}
