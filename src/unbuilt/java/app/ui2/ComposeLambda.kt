/*
 * Provides one dispatcher for many three-argument Compose callbacks: invoke switches on kind,
 * casts its arguments and the captured payload to the types that branch expects, and runs that
 * body, so a payload that does not match its kind throws ClassCastException. Kinds 1, 2, 4, 5 and
 * 6 build composed modifiers through composedModifier, and kinds 9 and 13 draw row text through
 * rowContent. The remaining kinds return an animation spec, measure a text field, set a node
 * modifier, host a bottom sheet, show tabs, lay out a details column, show a snackbar, open a
 * birthday picker or build flow operator blocks. Kind 4 creates a kind 3 instance that later
 * measures using the TextFieldSize holder kind 4 remembered, so the two share that mutable state.
 * Branches that open composer groups or nodes close them in reverse order, because the composer
 * tracks groups by position.
 */
package app.ui2

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.BringIntoViewRequesterImpl
import androidx.compose.foundation.relocation.BringIntoViewRequesterModifier
import androidx.compose.foundation.relocation.BringIntoViewResponder
import androidx.compose.foundation.relocation.BringIntoViewResponderModifier
import androidx.compose.foundation.relocation.rememberDefaultBringIntoViewParent
import androidx.compose.foundation.text.EmptyTextReplacement
import androidx.compose.foundation.text.TextFieldSize
import androidx.compose.foundation.text.computeSizeForDefaultText
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.material.LocalTypography
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarData
import androidx.compose.material.Text
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusRequesterModifierLocal
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.resolveDefaults
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.lifecycle.Lifecycle

import app.content.DetailsFooterView
import app.content.DetailsHeaderView
import app.content.DetailsState
import app.effect.CapturingLambda
import app.flow.FlowCollectLambda
import app.flow.FlowMapper
import app.flow.FlowSource
import app.foundation.CenterLambda
import app.layout.NavigatorLambda
import app.layout.SnackbarContentLambda
import app.profile.DateChangeLambda
import app.profile.ProfileViewModel
import app.selection.SizeChangeLambda
import app.text.DismissLambda
import app.theme.AppTheme
import app.theme.Dimensions
import app.theme.TextStyles
import app.ui.tabs.TabRowView
import app.ui.tabs.TabsState

import com.google.accompanist.navigation.material.BottomSheetNavigator
import com.google.accompanist.navigation.material.SheetContentHost
import com.vanpra.composematerialdialogs.MaterialDialogScope
import com.vanpra.composematerialdialogs.datetime.date.datepicker

import de.db.dbs.zalbevik.R
import de.db.dbs.traviolib.api.v1.model.ExternalLink
import de.db.dbs.traviolib.api.v1.model.Station

import java.time.LocalDate
import java.time.ZonedDateTime
import java.util.Locale

import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Shared implementation of several three-argument Compose lambdas: [kind] selects the body and
 * [payload] is the captured value.
 */
class ComposeLambda(val payload: Any?, val kind: Int) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {

    /** Bodies of the `composed { }` modifier factories. */
    fun composedModifier(modifier: Modifier, composer: Composer): Modifier {
        // The payload is read once into a local, and each branch casts it to the single type that
        // branch expects.
        val captured = payload
        when (kind) {
            1 -> {
                composer.startReplaceableGroup(-992853993)
                // The requester modifier is remembered with the default parent as its key: a new
                // parent recreates it, and otherwise the same instance survives recomposition.
                val defaultParent = rememberDefaultBringIntoViewParent(composer)
                composer.startReplaceableGroup(1157296644)
                val parentChanged = composer.changed(defaultParent)
                var remembered = composer.rememberedValue()
                // Composer.Empty marks a slot that was never written, so the first composition
                // always creates the value even when changed returns false.
                if (parentChanged || remembered === Composer.Empty) {
                    remembered = BringIntoViewRequesterModifier(defaultParent)
                    composer.updateRememberedValue(remembered)
                }
                composer.endReplaceableGroup()
                val requesterModifier = remembered as BringIntoViewRequesterModifier
                val requester = captured as BringIntoViewRequester
                // Only a BringIntoViewRequesterImpl gets the DisposableEffect keyed on the
                // requester, which receives both the requester and the modifier; any other
                // requester type gets the modifier with no effect attached.
                if (requester is BringIntoViewRequesterImpl) {
                    DisposableEffect(requester, DisposableEffectLambda(11, requester, requesterModifier), composer)
                }
                composer.endReplaceableGroup()
                return requesterModifier
            }
            2 -> {
                composer.startReplaceableGroup(-852052847)
                val defaultParent = rememberDefaultBringIntoViewParent(composer)
                composer.startReplaceableGroup(1157296644)
                val parentChanged = composer.changed(defaultParent)
                var remembered = composer.rememberedValue()
                if (parentChanged || remembered === Composer.Empty) {
                    remembered = BringIntoViewResponderModifier(defaultParent)
                    composer.updateRememberedValue(remembered)
                }
                composer.endReplaceableGroup()
                val responderModifier = remembered as BringIntoViewResponderModifier
                // The responder is assigned on every composition rather than remembered, so a
                // different responder takes effect on the existing modifier without recreating it.
                responderModifier.responder = captured as BringIntoViewResponder
                composer.endReplaceableGroup()
                return responderModifier
            }
            4 -> {
                composer.startReplaceableGroup(1582736677)
                val density = composer.consume(LocalDensity)
                val fontFamilyResolver = composer.consume(LocalFontFamilyResolver)
                val layoutDirection = composer.consume(LocalLayoutDirection)
                val style = captured as TextStyle
                composer.startReplaceableGroup(511388516)
                // Plain or is used instead of || so both changed calls always run; each call
                // records its key in the slot table, and short-circuiting would leave one key
                // unrecorded.
                val styleChanged = composer.changed(style) or composer.changed(layoutDirection)
                var rememberedStyle = composer.rememberedValue()
                if (styleChanged || rememberedStyle === Composer.Empty) {
                    // The resolved style fills in what the captured style leaves unset for the
                    // current layout direction, and it is recomputed only when the style or the
                    // direction changes.
                    rememberedStyle = resolveDefaults(style, layoutDirection)
                    composer.updateRememberedValue(rememberedStyle)
                }
                composer.endReplaceableGroup()
                val resolvedStyle = rememberedStyle as TextStyle
                composer.startReplaceableGroup(511388516)
                val typefaceChanged = composer.changed(fontFamilyResolver) or composer.changed(resolvedStyle)
                var rememberedTypeface = composer.rememberedValue()
                if (typefaceChanged || rememberedTypeface === Composer.Empty) {
                    val spanStyle = resolvedStyle.spanStyle
                    // The typeface is resolved from the resolved span style, falling back to
                    // FontWeight.Normal, FontStyle.Normal and FontSynthesis.All when a field is
                    // unset; the result is a State that is read below through value.
                    rememberedTypeface = fontFamilyResolver.resolve(
                        spanStyle.fontFamily,
                        spanStyle.fontWeight ?: FontWeight.Normal,
                        spanStyle.fontStyle ?: FontStyle.Normal,
                        spanStyle.fontSynthesis ?: FontSynthesis.All
                    )
                    composer.updateRememberedValue(rememberedTypeface)
                }
                composer.endReplaceableGroup()
                val typefaceState = rememberedTypeface as State<*>
                // The size holder is remembered with no keys, so one instance lasts for this call
                // site's lifetime and is updated in place below instead of being replaced.
                composer.startReplaceableGroup(-492369756)
                var rememberedSize = composer.rememberedValue()
                if (rememberedSize === Composer.Empty) {
                    rememberedSize = TextFieldSize(layoutDirection, density, fontFamilyResolver, style, typefaceState.value)
                    composer.updateRememberedValue(rememberedSize)
                }
                composer.endReplaceableGroup()
                val textFieldSize = rememberedSize as TextFieldSize
                val typeface = typefaceState.value
                // Recompute the minimum size only when one of its inputs changed.
                if (layoutDirection != textFieldSize.layoutDirection || density != textFieldSize.density ||
                    fontFamilyResolver != textFieldSize.fontFamilyResolver || resolvedStyle != textFieldSize.resolvedStyle ||
                    typeface != textFieldSize.typeface
                ) {
                    // All five inputs are copied into the holder before minSize is recomputed, so
                    // the next pass compares against these values, and a change in any one of them
                    // triggers exactly one recompute.
                    textFieldSize.layoutDirection = layoutDirection
                    textFieldSize.density = density
                    textFieldSize.fontFamilyResolver = fontFamilyResolver
                    textFieldSize.resolvedStyle = resolvedStyle
                    textFieldSize.typeface = typeface
                    // minSize comes from measuring default text with resolvedStyle, density and
                    // the resolver, not from the field's actual content.
                    textFieldSize.minSize =
                        computeSizeForDefaultText(resolvedStyle, density, fontFamilyResolver, EmptyTextReplacement, 1)
                }
                // The layout modifier wraps a kind 3 instance that holds the same holder, so later
                // minSize updates reach measuring without a new modifier being built.
                val result = Modifier.layout(ComposeLambda(textFieldSize, 3))
                composer.endReplaceableGroup()
                return result
            }
            5 -> {
                composer.startReplaceableGroup(1980580247)
                val density = composer.consume(LocalDensity)
                composer.startReplaceableGroup(-492369756)
                var rememberedSize = composer.rememberedValue()
                if (rememberedSize === Composer.Empty) {
                    // The size state starts at IntSize(0L), which is zero width and zero height,
                    // until a real size is written into it.
                    rememberedSize = mutableStateOf(IntSize(0L))
                    composer.updateRememberedValue(rememberedSize)
                }
                composer.endReplaceableGroup()
                val magnifierSize = rememberedSize as MutableState<*>
                // This instance is built fresh on each composition from the selection manager and
                // the size state; it is not remembered.
                val magnifierCenter = CenterLambda(7, captured as TextFieldSelectionManager, magnifierSize)
                composer.startReplaceableGroup(511388516)
                // The factory is remembered with the size state and the density as keys, again
                // combined with or so that both keys are recorded.
                val factoryChanged = composer.changed(magnifierSize) or composer.changed(density)
                var rememberedFactory = composer.rememberedValue()
                if (factoryChanged || rememberedFactory === Composer.Empty) {
                    rememberedFactory = SizeChangeLambda(density, magnifierSize, 3)
                    composer.updateRememberedValue(rememberedFactory)
                }
                composer.endReplaceableGroup()
                val platformMagnifier = rememberedFactory as Function1<*, *>
                // Unlike the other branches, this one chains onto the incoming modifier, adding a
                // nested composed element that receives the center lambda and the remembered
                // factory.
                val result = modifier.composed(NoInspectorInfo, ComposedLambda(3, magnifierCenter, platformMagnifier))
                composer.endReplaceableGroup()
                return result
            }
            else -> {
                // From invoke only kind 6 reaches this branch, but any kind not matched above
                // would land here as well.
                composer.startReplaceableGroup(-307396750)
                val focusRequester = captured as FocusRequester
                composer.startReplaceableGroup(1157296644)
                val requesterChanged = composer.changed(focusRequester)
                var remembered = composer.rememberedValue()
                // A new FocusRequesterModifierLocal is created only when a different requester
                // instance arrives.
                if (requesterChanged || remembered === Composer.Empty) {
                    remembered = FocusRequesterModifierLocal(focusRequester)
                    composer.updateRememberedValue(remembered)
                }
                composer.endReplaceableGroup()
                val focusModifier = remembered as FocusRequesterModifierLocal
                composer.endReplaceableGroup()
                return focusModifier
            }
        }
    }

    /** Row content of a dropdown menu item or a button. */
    fun rowContent(scope: RowScope, composer: Composer, changed: Int) {
        val captured = payload
        when (kind) {
            9 -> {
                // The body is skipped only when the masked changed flags equal 16 and the composer
                // reports skipping; otherwise the text is composed again. The other branch applies
                // the same check.
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                val name = (captured as Station).name
                // A station whose name is null shows empty text instead of failing.
                val text = name ?: ""
                // The text style comes from the dropdown item style, built from the current
                // LocalTypography.
                Text(
                    text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null,
                    TextStyles.dropdownItem(composer.consume(LocalTypography)), composer, 0, 0, 32766
                )
            }
            else -> {
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                // Kind 13, and any kind other than 9, lands here: the payload must be an
                // ExternalLink, and its title is drawn with the default Text styling.
                Text(
                    (captured as ExternalLink).title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                    null, null, composer, 0, 0, 65534
                )
            }
        }
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val captured = payload
        when (kind) {
            // The captured spec is returned unchanged, and the group opened and closed around it
            // holds no content.
            0 -> {
                // transitionSpec of animateFloat
                val composer = p2 as Composer
                composer.startReplaceableGroup(438406499)
                val spec = captured as FiniteAnimationSpec<*>
                composer.endReplaceableGroup()
                return spec
            }
            1, 2, 4, 5, 6 -> {
                // p1 and p2 must be the Modifier and Composer passed to a composed factory; kind 6
                // reaches the focus requester branch.
                return composedModifier(p1 as Modifier, p2 as Composer)
            }
            3 -> {
                // Measures the content with at least the minimum size of a text field.
                val measureScope = p1 as MeasureScope
                val measurable = p2 as Measurable
                val constraints = p3 as Constraints
                Modifier.padding()
                // Each minimum is clamped into the incoming bounds. For example, a minSize width
                // of 120 with constraints of 0 to 100 gives a minWidth of 100, while a minSize
                // width of 40 with constraints of 50 to 200 keeps 50, so the content is never
                // measured outside what the parent allows.
                val minSize = (captured as TextFieldSize).minSize
                val placeable = measurable.measure(
                    constraints.copy(
                        minWidth = minSize.width.coerceIn(constraints.minWidth, constraints.maxWidth),
                        minHeight = minSize.height.coerceIn(constraints.minHeight, constraints.maxHeight)
                    )
                )
                val width = placeable.width
                val height = placeable.height
                // The layout takes exactly the placeable's size with no alignment lines, and the
                // placement block receives the placeable.
                return measureScope.layout(width, height, emptyMap(), PlacementLambda(7, placeable))
            }
            7 -> {
                // Applies the materialized modifier to the layout node.
                val nodeComposer = (p1 as SkippableUpdater<*>).composer
                val composer = p2 as Composer
                // The modifier is materialized with the outer composer and then written to the
                // node through the updater's own composer, inside a separate group.
                val materialized = composer.materialize(captured as Modifier)
                nodeComposer.startReplaceableGroup(509942095)
                Updater<ComposeUiNode>(nodeComposer).set(materialized, ComposeUiNode.SetModifier)
                nodeComposer.endReplaceableGroup()
                return Unit
            }
            8 -> {
                // Content of the bottom sheet navigator.
                val columnScope = p1 as ColumnScope
                val composer = p2 as Composer
                var changed = (p3 as Number).toInt()
                // When the caller leaves the scope's change bits at zero, they are filled from
                // composer.changed(columnScope) as 4 or 2 before the skip check below.
                if ((changed and 0xe) == 0) {
                    changed = changed or if (composer.changed(columnScope)) 4 else 2
                }
                if ((changed and 0x5b) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                val saveableStateHolder = rememberSaveableStateHolder(composer)
                val navigator = captured as BottomSheetNavigator
                // A navigator that is not attached yields an empty MutableStateFlow, so the back
                // stack and the transitions start empty and navigator.state is not touched.
                val backStack = collectAsState(
                    if (navigator.attached) navigator.state.backStack else MutableStateFlow(emptyList()), composer
                )
                val transitionsInProgress = collectAsState(
                    if (navigator.attached) navigator.state.transitionsInProgress else MutableStateFlow(emptySet()),
                    composer
                )
                // latestEntry is the last back stack entry whose lifecycle is at least STARTED, or
                // null when no entry has reached that state.
                val latestEntry = backStack.value.lastOrNull {
                    it.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
                }
                // Keyed on the back stack value, the effect is disposed and run again whenever the
                // list changes; it receives the transitions state, the latest entry and the
                // navigator.
                DisposableEffect(
                    backStack.value, CapturingLambda(transitionsInProgress, latestEntry, navigator, 20), composer
                )
                val sheetState = navigator.sheetState
                composer.startReplaceableGroup(1157296644)
                // The shown callback is remembered per navigator instance.
                val navigatorChanged = composer.changed(navigator)
                var shownCallback = composer.rememberedValue()
                if (navigatorChanged || shownCallback === Composer.Empty) {
                    shownCallback = NavigatorLambda(navigator, 13)
                    composer.updateRememberedValue(shownCallback)
                }
                composer.endReplaceableGroup()
                val onSheetShown = shownCallback as Function1<*, *>
                composer.startReplaceableGroup(511388516)
                // The dismiss callback is keyed on both the transitions state and the navigator,
                // so a change in either one rebuilds it.
                val dismissChanged = composer.changed(transitionsInProgress) or composer.changed(navigator)
                var dismissedCallback = composer.rememberedValue()
                if (dismissChanged || dismissedCallback === Composer.Empty) {
                    dismissedCallback = DismissLambda(11, navigator, transitionsInProgress)
                    composer.updateRememberedValue(dismissedCallback)
                }
                composer.endReplaceableGroup()
                // The host receives the column scope, the latest entry, the navigator's sheet
                // state, the saveable state holder and both callbacks, and only the scope bits of
                // changed are passed on.
                SheetContentHost(
                    columnScope, latestEntry, sheetState, saveableStateHolder, onSheetShown,
                    dismissedCallback as Function1<*, *>, composer, changed and 0xe or 0x1040
                )
                return Unit
            }
            9 -> {
                rowContent(p1 as RowScope, p2 as Composer, (p3 as Number).toInt())
                return Unit
            }
            10 -> {
                val tabs = p1 as List<*>
                val composer = p2 as Composer
                // The captured state's pager supplies the selected tab, and the list from p1 is
                // passed through as the tabs.
                TabRowView(tabs, (captured as TabsState).pager.selectedTab(), composer, 8)
                return Unit
            }
            11 -> {
                // Column with the header and footer of the details.
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                val modifier = Modifier.fillMaxWidth()
                val horizontalAlignment = Alignment.CenterHorizontally
                val state = captured as DetailsState
                composer.startReplaceableGroup(-483455358)
                // The column measure policy stacks children from the top and centres them
                // horizontally inside a full-width modifier.
                val measurePolicy = columnMeasurePolicy(Arrangement.Top, horizontalAlignment, composer)
                composer.startReplaceableGroup(-1323940314)
                val density = composer.consume(LocalDensity)
                val layoutDirection = composer.consume(LocalLayoutDirection)
                val viewConfiguration = composer.consume(LocalViewConfiguration)
                val factory = ComposeUiNode.Constructor
                val materializer = materializerOf(modifier)
                // invalidApplier fails when the composer's applier is not an Applier, before any
                // node is created.
                if (composer.applier !is Applier<*>) {
                    invalidApplier()
                }
                composer.startReusableNode()
                // A node is created on first insertion and reused on recomposition, and reusing is
                // then disabled for this node.
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                composer.disableReusing()
                // The measure policy, density and layout direction are written to the node before
                // its content starts, and the view configuration is set through the call that
                // starts the content.
                Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(density, ComposeUiNode.SetDensity)
                Updater<ComposeUiNode>(composer).set(layoutDirection, ComposeUiNode.SetLayoutDirection)
                LayoutNodeSupport.startContent(
                    0, materializer,
                    LayoutNodeSupport.setViewConfiguration(
                        composer, viewConfiguration, ComposeUiNode.SetViewConfiguration, composer
                    ),
                    composer, 2058660585, -1163856341
                )
                // header is null when the state has no details, and the header view is still
                // called with that null.
                val header = state.details?.header
                DetailsHeaderView(header, composer, 0)
                DetailsFooterView(composer, 0)
                // These five closing calls must keep this order to balance the groups and the node
                // opened in this branch; dropping or reordering one would corrupt the composer's
                // group structure.
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                return Unit
            }
            12 -> {
                val data = p1 as SnackbarData
                val composer = p2 as Composer
                // The captured BoxScope, not p1, is used for alignment, so the snackbar sits at
                // the bottom centre of that box.
                val modifier = (captured as BoxScope).align(Modifier, Alignment.BottomCenter)
                AppTheme.dimensions(composer)
                val spacing = Dimensions.Medium
                AppTheme.dimensions(composer)
                AppTheme.dimensions(composer)
                // Medium spacing pads the start, end and bottom and leaves the top flush; the
                // content is a composableLambda wrapping the snackbar data.
                Snackbar(
                    modifier.padding(start = spacing, end = spacing, bottom = spacing), null, false, null, 0L, 0L, 0f,
                    composableLambda(composer, 380515491, true, SnackbarContentLambda(data, 14)),
                    composer, 12582912, 126
                )
                return Unit
            }
            13 -> {
                rowContent(p1 as RowScope, p2 as Composer, (p3 as Number).toInt())
                return Unit
            }
            14 -> {
                // Birthday picker of the profile.
                val dialogScope = p1 as MaterialDialogScope
                val composer = p2 as Composer
                val viewModel = captured as ProfileViewModel
                // today is taken in the system default time zone, so the allowed range can shift
                // near midnight depending on the device's zone.
                val today = ZonedDateTime.now().toLocalDate()
                // birthdayRange returns a pair: first is the latest allowed date and second is the
                // validator handed to the picker.
                val selection = viewModel.birthdayRange(today)
                val maxDate = selection.first as LocalDate
                val allowedDateValidator = selection.second as Function1<*, *>
                val hint = stringResource(R.string.profile_birthday_hint, composer)
                val dateOfBirth = viewModel.currentProfile().dateOfBirth
                // The picker opens on the stored date of birth, or on the latest allowed date when
                // none is stored.
                val initialDate = dateOfBirth ?: maxDate
                // Years offered start at 1900, and the last year offered is the year of maxDate.
                val yearRange = IntRange(1900, maxDate.year)
                // The locale is fixed to Germany whatever the device locale is.
                val locale = Locale.GERMANY
                // Picked dates go to the view model through a DateChangeLambda built with kind 0.
                datepicker(
                    dialogScope, initialDate, hint, null, yearRange, false, allowedDateValidator, locale,
                    DateChangeLambda(viewModel, 0), composer, 16810056, 20
                )
                return Unit
            }
            else -> {
                // p1 must be a FlowCollector, and the block is only built and returned here, not
                // run.
                val collector = p1 as FlowCollector<*>
                val block: Lambda<*> = when (kind) {
                    // Kind 15 captures p3, the flow source and the collector; every other
                    // remaining kind builds a FlowCollectLambda from the mapper and p2.
                    15 -> CapturingLambda(p3, captured as FlowSource, collector, 25)
                    else -> FlowCollectLambda(7, captured as FlowMapper, p2)
                }
                return block
            }
        }
    }
}
