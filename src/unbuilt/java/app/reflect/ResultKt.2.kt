package app.reflect

import alignment.RouteMapper
import android.content.Context
import androidx.compose.foundation.lazy.layout.m_2
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import common.CallTracker
import app.play.FlowFactory
import de.db.dbs.zalbevik.R
import de.db.dbs.zalbevik.more.userprofile.remainingbalancepresentation.RemainingBalancePresentationModel
import app.debug.screens.DebugPanelLambda
import drawing.TintFilters
import graphics.BlendModes
import graphics.ColorMath
import app.ui2.ComposeHelpers
import images.CursorUtil
import java.time.format.FormatStyle
import layout.Arrangement2
import app.ui.journey.DropdownMenuScope
import layout.LayoutBuilder
import layout.LayoutCol
import layout.RowLayout
import layout.RowScopeHolder
import layout.SizeModifiers
import material.SheetValue
import material.StationItemLambda
import material.Text
import material.ThemeLocals
import material.TypographyLocals
import app.ui.compose.ComposeUtils
import node.NodeSetters
import resources.ThemeResources
import app.ui3.LabelComposable
import app.ui3.WrappingRowLayout
import runtime.Applier
import runtime.Composer
import runtime.ComposerImpl
import runtime.CompositionScopedCoroutineScopeCanceller
import shared.SharedConstants
import sheet.SheetState
import app.journey.model.CheckInStation
import app.journey.model.StationSelectionType
import app.mapstyle.LayerStyleHelpers
import theme.AppDimens
import app.theme2.AppFlavor
import app.theme2.AppTypography
import traveller.StationFilter
import traveller.TravellerType
import tutorial.ModifierLambda
import ui.Modifier
import ui.Modifiers
import utils.DateTimeUtils
import widgets.PagerIndicator
import app.ticket.TicketScreens

fun TutorialSheet(
    navigateNext: () -> Unit,
    sheetState: SheetState,
    composer: Composer,
    changed: Int,
) {
    val impl = composer as ComposerImpl
    impl.startRestartGroup(-1794367994)
    // Bits 0xe carry the caller's knowledge about navigateNext. Only when they are zero is the
    // value compared here: 4 means changed and 2 means the same.
    val navigateDirty = if ((changed and 0xe) == 0) {
        (if (impl.changed(navigateNext)) 4 else 2) or changed
    } else {
        changed
    }
    // Bits 0x70 do the same for sheetState: 32 means changed and 16 means the same.
    val dirty = if ((changed and 0x70) == 0) {
        navigateDirty or (if (impl.changed(sheetState)) 32 else 16)
    } else {
        navigateDirty
    }
    // 18 is 2 + 16, so the body is skipped only when both arguments compare unchanged and the
    // composer allows skipping.
    if ((dirty and 0x5b) == 18 && impl.skipping) {
        impl.skipToGroupEnd()
    } else {
        val anchoredState = sheetState.anchoredState
        // The sheet is being dismissed, so move on to the next step.
        if (anchoredState.currentValue == SheetValue.Expanded && anchoredState.targetValue == SheetValue.Hidden) {
            navigateNext()
        }
        val pagerState = TicketScreens.rememberValueFromInt(0, impl, 1)
        impl.startReplaceableGroup(773894976)
        impl.startReplaceableGroup(-492369756)
        val rememberedValue = impl.rememberedValue()
        // The scope holder is created only when the slot is empty, on first composition. Later
        // recompositions reuse it, so the coroutine scope handed to the pages outlives single
        // recompositions.
        val scopeHolder = if (rememberedValue === SharedConstants.emptySlot) {
            LayerStyleHelpers.rememberScope(DateTimeUtils.createCompositionScope(impl), impl)
        } else {
            rememberedValue
        }
        impl.end(false)
        val coroutineScope = (scopeHolder as CompositionScopedCoroutineScopeCanceller).coroutineScope
        impl.end(false)
        val modifierCompanion = Modifiers.empty
        val fillSize = SizeModifiers.fillMaxSize(modifierCompanion)
        val colorsLocal = ThemeLocals.colors
        val backgroundModifier = FlowFactory.background(fillSize, impl.consume(colorsLocal).backgroundColor())
        impl.startReplaceableGroup(733328855)
        val topStart = RouteMapper.topStart
        val boxPolicy = LayoutBuilder.boxMeasurePolicy(topStart, false, impl)
        impl.startReplaceableGroup(-1323940314)
        val densityLocal = LocalDensity
        val density = impl.consume(densityLocal)
        val layoutDirectionLocal = LocalLayoutDirection
        val layoutDirection = impl.consume(layoutDirectionLocal)
        val viewConfigurationLocal = LocalViewConfiguration
        val viewConfiguration = impl.consume(viewConfigurationLocal)
        val constructor = NodeSetters.constructor
        val materialized = ComposeUtils.materializerOf(backgroundModifier)
        // The applier check is done once here and reused for the nested pager box, since both
        // nodes use the same composer.
        val hasApplier = impl.applier is Applier<*>
        if (!hasApplier) {
            CallTracker.invalidApplier()
        }
        impl.startReusableNode()
        if (impl.inserting) {
            impl.createNode(constructor)
        } else {
            impl.useNode()
        }
        impl.reusing = false
        val setMeasurePolicy = NodeSetters.setMeasurePolicy
        CallTracker.setNodeValue(impl, boxPolicy, setMeasurePolicy)
        val setDensity = NodeSetters.setDensity
        CallTracker.setNodeValue(impl, density, setDensity)
        val setLayoutDirection = NodeSetters.setLayoutDirection
        CallTracker.setNodeValue(impl, layoutDirection, setLayoutDirection)
        val setViewConfiguration = NodeSetters.setViewConfiguration
        ComposeHelpers.materializeContent(
            0,
            materialized,
            ComposeHelpers.withViewConfiguration(impl, viewConfiguration, setViewConfiguration, impl),
            impl,
            2058660585,
            -2137368960,
        )
        impl.startReplaceableGroup(660831034)
        // The image and its spacer are shown only when the flavor name equals "tickinPrd",
        // ignoring case.
        val isSkyBlue = "tickinPrd".equals(AppFlavor.SPNVNORD.name, false)
        val topCenter = RouteMapper.topCenter
        if (isSkyBlue) {
            val imageModifier = ComposeHelpers.alignIn(
                SizeModifiers.fillMaxWidth(modifierCompanion, 1.0f),
                "<this>",
                topCenter,
                false,
            )
            CursorUtil.image(
                ThemeResources.painter(R.drawable.ic_sky_blue_tutorial, impl),
                "Sky Blue Tutorial",
                imageModifier,
                null,
                SharedConstants.contentScale,
                0.0f,
                null,
                impl,
                24632,
                104,
            )
            if (DateTimeUtils.needsExtraSpace(impl)) {
                CallTracker.verticalSpacer(120, impl, 6)
            }
        }
        // The end calls must mirror the groups and node opened above, in reverse order. Otherwise
        // the slot table no longer lines up with the next recomposition.
        LayerStyleHelpers.endGroups(impl, false, false, false, true)
        impl.end(false)
        impl.end(false)
        val pagerBoxModifier = SizeModifiers.fillMaxSize(modifierCompanion)
        impl.startReplaceableGroup(733328855)
        val pagerBoxPolicy = LayoutBuilder.boxMeasurePolicy(topStart, false, impl)
        impl.startReplaceableGroup(-1323940314)
        val pagerDensity = impl.consume(densityLocal)
        val pagerLayoutDirection = impl.consume(layoutDirectionLocal)
        val pagerViewConfiguration = impl.consume(viewConfigurationLocal)
        val pagerMaterialized = ComposeUtils.materializerOf(pagerBoxModifier)
        if (!hasApplier) {
            CallTracker.invalidApplier()
        }
        impl.startReusableNode()
        if (impl.inserting) {
            impl.createNode(constructor)
        } else {
            impl.useNode()
        }
        impl.reusing = false
        ComposeHelpers.materializeContent(
            0,
            pagerMaterialized,
            ComposeHelpers.updateNodeSetters(
                impl,
                pagerBoxPolicy,
                setMeasurePolicy,
                impl,
                pagerDensity,
                setDensity,
                impl,
                pagerLayoutDirection,
                setLayoutDirection,
                impl,
                pagerViewConfiguration,
                setViewConfiguration,
                impl,
            ),
            impl,
            2058660585,
            -2137368960,
        )
        ThemeResources.dimens(impl)
        // The pager has three pages. It shares pagerState with the indicator below, so the dots
        // follow swipes, and page content gets navigateNext and the coroutine scope.
        FlowFactory.horizontalPager(
            3,
            DateTimeUtils.padding(modifierCompanion, 0.0f, 0.0f, 0.0f, AppDimens.sheetBottomPadding, 7),
            pagerState,
            false,
            0.0f,
            null,
            null,
            null,
            null,
            false,
            CursorUtil.composableLambda(
                impl,
                -238738744,
                ModifierLambda(
                    navigateNext,
                    dirty,
                    coroutineScope,
                    pagerState,
                ),
            ),
            impl,
            6,
            6,
            1016,
        )
        val topAligned = ComposeHelpers.alignedChild(topCenter, false, modifierCompanion)
        ThemeResources.dimens(impl)
        val indicatorPadding = AppDimens.indicatorPadding
        CallTracker.spacer(DateTimeUtils.paddingAll(topAligned, indicatorPadding), impl, 0, 0)
        val bottomAligned = ComposeHelpers.alignedChild(RouteMapper.bottomCenter, false, modifierCompanion)
        ComposeHelpers.endContentGroup(impl, impl)
        val indicatorModifier = DateTimeUtils.padding(bottomAligned, 0.0f, indicatorPadding, 0.0f, indicatorPadding, 5)
        val indicatorColor = impl.consume(colorsLocal).indicatorColor()
        ThemeResources.dimens(impl)
        PagerIndicator.horizontal(
            pagerState,
            indicatorModifier,
            0,
            null,
            indicatorColor,
            0L,
            0.0f,
            0.0f,
            AppDimens.indicatorSpacing,
            null,
            impl,
            0,
            748,
        )
        LayerStyleHelpers.endGroups(impl, false, false, true, false)
        impl.end(false)
    }
    // The returned scope is null when nothing read inside can invalidate it. Otherwise the block
    // re-runs this function with the same arguments and the original changed flags.
    val scopeUpdate = impl.endRestartGroup()
    if (scopeUpdate != null) {
        scopeUpdate.block =
            DebugPanelLambda(
                navigateNext,
                sheetState,
                changed,
                12,
            )
    }
}

/**
 * Inverts a 4x4 matrix stored in 16 floats, index = row * 4 + column, and writes the result into
 * other. It returns false and leaves other untouched when the determinant is exactly zero.
 * Near-singular input with a tiny non-zero determinant is still inverted. Example: diag(2, 2, 2,
 * 2) has determinant 16, and its inverse is diag(0.5, 0.5, 0.5, 0.5).
 */
fun FloatArray.invertTo(
    other: FloatArray,
): Boolean {
    // All 16 inputs are read into locals before any write, so other may be this same array. Both
    // arrays need at least 16 elements, or indexing throws.
    val m00 = this[0]
    val m01 = this[1]
    val m02 = this[2]
    val m03 = this[3]
    val m10 = this[4]
    val m11 = this[5]
    val m12 = this[6]
    val m13 = this[7]
    val m20 = this[8]
    val m21 = this[9]
    val m22 = this[10]
    val m23 = this[11]
    val m30 = this[12]
    val m31 = this[13]
    val m32 = this[14]
    val m33 = this[15]

    // The s values are 2x2 determinants of the top two rows, and the c values are the same for the
    // bottom two rows. Pairing them gives the determinant and every cofactor without recomputing
    // 3x3 minors.
    val s0 = m00 * m11 - m01 * m10
    val s1 = m00 * m12 - m02 * m10
    val s2 = m00 * m13 - m03 * m10
    val s3 = m01 * m12 - m02 * m11
    val s4 = m01 * m13 - m03 * m11
    val s5 = m02 * m13 - m03 * m12

    val c0 = m20 * m31 - m21 * m30
    val c1 = m20 * m32 - m22 * m30
    val c2 = m20 * m33 - m23 * m30
    val c3 = m21 * m32 - m22 * m31
    val c4 = m21 * m33 - m23 * m31
    val c5 = m22 * m33 - m23 * m32

    // For diag(2, 2, 2, 2), s0 and c5 are 4 and every other term is 0, so det = 4 * 4 = 16.
    val det = s0 * c5 - s1 * c4 + s2 * c3 + s3 * c2 - s4 * c1 + s5 * c0
    if (det == 0f) {
        return false
    }
    // Each cofactor below is scaled by this single reciprocal, so the inverse costs one division.
    // For diag(2, 2, 2, 2), other[0] = m11 * c5 / 16 = 2 * 4 / 16 = 0.5.
    val invDet = 1f / det

    other[0] = (m11 * c5 - m12 * c4 + m13 * c3) * invDet
    other[1] = (-m01 * c5 + m02 * c4 - m03 * c3) * invDet
    other[2] = (m31 * s5 - m32 * s4 + m33 * s3) * invDet
    other[3] = (-m21 * s5 + m22 * s4 - m23 * s3) * invDet

    other[4] = (-m10 * c5 + m12 * c2 - m13 * c1) * invDet
    other[5] = (m00 * c5 - m02 * c2 + m03 * c1) * invDet
    other[6] = (-m30 * s5 + m32 * s2 - m33 * s1) * invDet
    other[7] = (m20 * s5 - m22 * s2 + m23 * s1) * invDet

    other[8] = (m10 * c4 - m11 * c2 + m13 * c0) * invDet
    other[9] = (-m00 * c4 + m01 * c2 - m03 * c0) * invDet
    other[10] = (m30 * s4 - m31 * s2 + m33 * s0) * invDet
    other[11] = (-m20 * s4 + m21 * s2 - m23 * s0) * invDet

    other[12] = (-m10 * c3 + m11 * c1 - m12 * c0) * invDet
    other[13] = (m00 * c3 - m01 * c1 + m02 * c0) * invDet
    other[14] = (-m30 * s3 + m31 * s1 - m32 * s0) * invDet
    other[15] = (m20 * s3 - m21 * s1 + m22 * s0) * invDet

    return true
}

fun TravellerDetails(
    traveller: StationFilter,
    composer: Composer,
    changed: Int,
) {
    val impl = composer as ComposerImpl
    impl.startRestartGroup(-1705031348)
    val type = traveller.type
    // A salutation and a space are prefixed to the name only for a non-null type other than
    // DIVERS. The two branches open groups with different keys, closed together after the name
    // text.
    val name = if (type != null && type != TravellerType.DIVERS) {
        impl.startReplaceableGroup(1285318185)
        StringBuilder().apply {
            append(type.salutation)
            append(" ")
            append(traveller.name)
        }.toString()
    } else {
        impl.startReplaceableGroup(1285318395)
        traveller.name
    }
    val userProfileTextStyles = AppTypography.captionStyle(impl.consume(TypographyLocals.typography))
    Text.show(
        name,
        null,
        impl.consume(ThemeLocals.colors).textColor(),
        0L,
        null,
        null,
        null,
        0L,
        null,
        null,
        0L,
        0,
        false,
        0,
        null,
        userProfileTextStyles,
        impl,
        0,
        0,
        32762,
    )
    impl.end(false)
    val birthdate = traveller.birthDate
    val birthdayText = DateTimeUtils.formattedStringResource(
        R.string.journey_vgn_ticket_birthday,
        arrayOf<Any>(
            if (birthdate != null) CallTracker.formatDate(
                birthdate,
                FormatStyle.MEDIUM,
            ) else "",
        ),
        impl,
    )
    val typographyLocal = TypographyLocals.typography
    val birthdayStyle = AppTypography.captionStyle(impl.consume(typographyLocal))
    val colorsLocal = ThemeLocals.colors
    Text.show(
        birthdayText,
        null,
        impl.consume(colorsLocal).textColor(),
        0L,
        null,
        null,
        null,
        0L,
        null,
        null,
        0L,
        0,
        false,
        0,
        null,
        birthdayStyle,
        impl,
        0,
        0,
        32762,
    )
    val identificationText = DateTimeUtils.stringResource(
        R.string.journey_vgn_ticket_identification_card,
        impl,
    )
    val identificationStyle = AppTypography.captionStyle(impl.consume(typographyLocal))
    Text.show(
        identificationText,
        null,
        impl.consume(colorsLocal).textColor(),
        0L,
        null,
        null,
        null,
        0L,
        null,
        null,
        0L,
        0,
        false,
        0,
        null,
        identificationStyle,
        impl,
        0,
        0,
        32762,
    )
    val scopeUpdate = impl.endRestartGroup()
    if (scopeUpdate != null) {
        scopeUpdate.block =
            m_2(
                traveller,
                changed,
                14,
            )
    }
}

/**
 * Returns true on the first annotation that is an instance of klass, subclasses included. An empty
 * array gives false.
 */
fun hasAnnotation(
    annotations: Array<Annotation>,
    klass: Class<*>,
): Boolean {
    for (annotation in annotations) {
        if (klass.isInstance(annotation)) {
            return true
        }
    }
    return false
}

public fun SpacedContent(
    modifier: Modifier?,
    spacing: Float,
    content: (Composer, Int) -> Unit,
    composer: Composer,
    changed: Int,
    changed1: Int,
) {
    val impl = composer as ComposerImpl
    impl.startRestartGroup(1054141087)
    // Bit 1 of changed1 means the caller left modifier at its default. It is then counted as
    // unchanged here and replaced with Modifiers.empty once the body runs.
    val modifierDefault = changed1 and 1
    var dirty: Int
    var currentModifier: Modifier?
    if (modifierDefault != 0) {
        dirty = changed or 6
        currentModifier = modifier
    } else if ((changed and 0xe) == 0) {
        currentModifier = modifier
        dirty = (if (impl.changed(modifier)) 4 else 2) or changed
    } else {
        currentModifier = modifier
        dirty = changed
    }
    // Bits 2 and 4 of changed1 mark spacing and content as static, so they are counted as
    // unchanged without comparing.
    if ((changed1 and 2) != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        dirty = dirty or (if (impl.changed(spacing)) 32 else 16)
    }
    if ((changed1 and 4) != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x380) == 0) {
        dirty = dirty or (if (impl.changed(content)) 256 else 128)
    }
    // 146 is 2 + 16 + 128. The function skips only when modifier, spacing and content are all
    // reported unchanged and the composer allows skipping.
    if ((dirty and 0x2db) == 146 && impl.skipping) {
        impl.skipToGroupEnd()
    } else {
        if (modifierDefault != 0) {
            currentModifier = Modifiers.empty
        }
        val wrappingRow = WrappingRowLayout(
            1,
            spacing,
        )
        impl.startReplaceableGroup(-1323940314)
        val density = impl.consume(LocalDensity)
        val layoutDirection = impl.consume(LocalLayoutDirection)
        val viewConfiguration = impl.consume(LocalViewConfiguration)
        val constructor = NodeSetters.constructor
        val materialized = ComposeUtils.materializerOf(currentModifier)
        // Flags for the content lambda, derived from the modifier and content bits.
        val contentChanged =
            (((((dirty shl 3) and 0x70) or ((dirty shr 6) and 0xe)) shl 9) and 0x1c00) or 6
        if (impl.applier !is Applier<*>) {
            CallTracker.invalidApplier()
        }
        impl.startReusableNode()
        if (impl.inserting) {
            impl.createNode(constructor)
        } else {
            impl.useNode()
        }
        impl.reusing = false
        CallTracker.setNodeValue(impl, wrappingRow, NodeSetters.setMeasurePolicy)
        CallTracker.setNodeValue(impl, density, NodeSetters.setDensity)
        CallTracker.setNodeValue(impl, layoutDirection, NodeSetters.setLayoutDirection)
        ComposeHelpers.materializeContentGroup(
            (contentChanged shr 3) and 0x70,
            materialized,
            ComposeHelpers.withViewConfiguration(impl, viewConfiguration, NodeSetters.setViewConfiguration, impl),
            impl,
            2058660585,
        )
        // The content bits travel from dirty into bits 9 to 11 and back down. For example, a
        // content "changed" flag of 256 in dirty gives contentChanged 2054, and 4 reaches the
        // content lambda.
        LayerStyleHelpers.invokeContent(
            (contentChanged shr 9) and 0xe,
            content,
            impl,
            false,
            true,
            false,
        )
    }
    val scopeUpdate = impl.endRestartGroup()
    if (scopeUpdate != null) {
        scopeUpdate.block =
            LabelComposable(
                currentModifier,
                spacing,
                content,
                changed,
                changed1,
                1,
            )
    }
}

/**
 * Only the middle field carries the localized empty-balance text; the other two are null.
 */
public fun emptyRemainingBalance(context: Context): RemainingBalancePresentationModel {
    val string = context.getString(R.string.user_profile_remaining_balance_empty)
    return RemainingBalancePresentationModel(
        null,
        string,
        null,
    )
}

public fun StationItem(
    modifier: Modifier?,
    station: CheckInStation,
    onClick: (CheckInStation) -> Unit,
    composer: Composer,
    changed: Int,
    changed1: Int,
) {
    val impl = composer as ComposerImpl
    // No dirty flags are computed here, so this item never skips and recomposes its whole body
    // each time.
    impl.startRestartGroup(-1305054382)
    val modifierCompanion = Modifiers.empty
    // Bit 1 of changed1 means modifier was left at its default, so the empty modifier replaces
    // whatever was passed.
    val realModifier = if ((changed1 and 1) != 0) {
        modifierCompanion
    } else {
        modifier
    }
    // The click handler passes this item's station to onClick.
    val clickableModifier = ComposeUtils.clickable(
        realModifier,
        false,
        { onClick(station) },
        7,
    )
    impl.startReplaceableGroup(-483455358)
    val column = LayoutCol.columnMeasurePolicy(
        Arrangement2.top,
        RouteMapper.start,
        impl,
    )
    impl.startReplaceableGroup(-1323940314)
    val densityLocal = LocalDensity
    val density = impl.consume(densityLocal)
    val layoutDirectionLocal = LocalLayoutDirection
    val layoutDirection = impl.consume(layoutDirectionLocal)
    val viewConfigurationLocal = LocalViewConfiguration
    val viewConfiguration = impl.consume(viewConfigurationLocal)
    val constructor = NodeSetters.constructor
    val columnMaterialized = ComposeUtils.materializerOf(clickableModifier)
    val hasApplier = impl.applier is Applier<*>
    if (!hasApplier) {
        CallTracker.invalidApplier()
    }
    impl.startReusableNode()
    if (impl.inserting) {
        impl.createNode(constructor)
    } else {
        impl.useNode()
    }
    impl.reusing = false
    val setMeasurePolicy = NodeSetters.setMeasurePolicy
    CallTracker.setNodeValue(impl, column, setMeasurePolicy)
    val setDensity = NodeSetters.setDensity
    CallTracker.setNodeValue(impl, density, setDensity)
    val setLayoutDirection = NodeSetters.setLayoutDirection
    CallTracker.setNodeValue(impl, layoutDirection, setLayoutDirection)
    val setViewConfiguration = NodeSetters.setViewConfiguration
    ComposeHelpers.materializeContent(
        0,
        columnMaterialized,
        ComposeHelpers.withViewConfiguration(impl, viewConfiguration, setViewConfiguration, impl),
        impl,
        2058660585,
        -1163856341,
    )
    val fullWidth = SizeModifiers.fillMaxWidth(modifierCompanion, 1.0f)
    ThemeResources.dimens(impl)
    val rowPadding = AppDimens.rowPadding
    val rowModifier = DateTimeUtils.paddingSymmetric(fullWidth, 0.0f, rowPadding, 1)
    val centerVertically = RouteMapper.centerVertically
    impl.startReplaceableGroup(693286680)
    val row = RowLayout.rowMeasurePolicy(Arrangement2.start, centerVertically, impl)
    impl.startReplaceableGroup(-1323940314)
    val rowDensity = impl.consume(densityLocal)
    val rowLayoutDirection = impl.consume(layoutDirectionLocal)
    val rowViewConfiguration = impl.consume(viewConfigurationLocal)
    val rowMaterialized = ComposeUtils.materializerOf(rowModifier)
    if (!hasApplier) {
        CallTracker.invalidApplier()
    }
    impl.startReusableNode()
    if (impl.inserting) {
        impl.createNode(constructor)
    } else {
        impl.useNode()
    }
    impl.reusing = false
    ComposeHelpers.materializeContent(
        0,
        rowMaterialized,
        ComposeHelpers.updateNodeSetters(
            impl,
            row,
            setMeasurePolicy,
            impl,
            rowDensity,
            setDensity,
            impl,
            rowLayoutDirection,
            setLayoutDirection,
            impl,
            rowViewConfiguration,
            setViewConfiguration,
            impl,
        ),
        impl,
        2058660585,
        -678309503,
    )
    val rowScope = RowScopeHolder.instance
    ThemeResources.dimens(impl)
    val iconPadding = DateTimeUtils.padding(modifierCompanion, 0.0f, 0.0f, rowPadding, 0.0f, 11)
    ThemeResources.dimens(impl)
    val iconSize = AppDimens.iconSize
    val iconModifier = SizeModifiers.size(iconPadding, iconSize)
    val drawable = ThemeResources.painter(
        R.drawable.ic_station_icon,
        impl,
    )
    val blendMode = BlendModes.defaultMode
    val colorsLocal = ThemeLocals.colors
    CursorUtil.image(
        drawable,
        "Haltestelle",
        iconModifier,
        null,
        null,
        0.0f,
        TintFilters.tint(5, impl.consume(colorsLocal).textColor()),
        impl,
        56,
        56,
    )
    val weight = DropdownMenuScope.weight(
        rowScope,
        modifierCompanion,
        1.0f,
    )
    val stationName = station.name
    // A station without a name shows an empty label rather than failing.
    val ifNull = stationName ?: ""
    Text.show(
        ifNull,
        weight,
        0L,
        0L,
        null,
        null,
        null,
        0L,
        null,
        null,
        0L,
        0,
        false,
        0,
        null,
        AppTypography.captionStyle(impl.consume(TypographyLocals.typography)),
        impl,
        0,
        0,
        32764,
    )
    // The check icon appears only for a selected station. This group keeps the slot layout stable
    // whether the icon is present or not.
    impl.startReplaceableGroup(916485837)
    if (station.selectionType == StationSelectionType.SELECTED) {
        ThemeResources.dimens(impl)
        val donePadding = DateTimeUtils.padding(modifierCompanion, rowPadding, 0.0f, 0.0f, 0.0f, 14)
        ThemeResources.dimens(impl)
        val doneModifier = SizeModifiers.size(donePadding, iconSize)
        CursorUtil.image(
            ThemeResources.painter(R.drawable.ic_station_done, impl),
            "ist derzeit ausgew\u00e4hlt",
            doneModifier,
            null,
            null,
            0.0f,
            TintFilters.tint(5, impl.consume(colorsLocal).accentColor()),
            impl,
            56,
            56,
        )
    }
    LayerStyleHelpers.endGroups(
        impl,
        false,
        false,
        false,
        true,
    )
    // These two ends close the row's group and node, so the divider below is placed in the column,
    // under the row.
    impl.end(false)
    impl.end(false)
    ThemeResources.dimens(impl)
    val dividerThickness = AppDimens.dividerThickness
    // The divider uses the text color at 20% alpha.
    val dividerColor = ColorMath.copyWithAlpha(
        impl.consume(colorsLocal).textColor(),
        0.2f,
    )
    FlowFactory.divider(
        SizeModifiers.fillMaxWidth(modifierCompanion, 1.0f),
        dividerColor,
        dividerThickness,
        0.0f,
        impl,
        6,
        8,
    )
    LayerStyleHelpers.endGroups(
        impl,
        false,
        false,
        true,
        false,
    )
    impl.end(false)
    val scopeUpdate = impl.endRestartGroup()
    if (scopeUpdate != null) {
        // changed1 is passed back so a default modifier is applied again on recomposition.
        scopeUpdate.block = StationItemLambda(realModifier, station, onClick, changed, changed1, 15)
    }
}
