/*
 * Gathers independent top-level helpers. Java reflection utilities reduce, resolve, compare and
 * name Type values. Composables take a Composer plus change and default bitmasks as explicit
 * arguments. Duration helpers parse ISO-8601 text and convert units into a packed Long, and small
 * helpers cover saved state, matrices, canvases and continuations. Most Composer-taking functions
 * open a restart group, fold each argument into a dirty mask, then either skip or resolve defaults
 * and emit nodes, and finally register a rerun block. rawTypeOf, resolveTypeArgument and
 * typesEqual recurse through array, parameterized and wildcard types. invokeReorderBarrier fills
 * its shared Method fields once and reads them on every later call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.reflect

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.TabPosition
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.SubcomposeLayoutState
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.SemanticsModifierNode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.zIndex
import app.components.TabIndicatorLine
import app.components.TicketHeader
import app.ui.theme.AppTheme
import app.entitlement.EntitlementSection
import app.palette.AppColors
import app.survey.SurveyForm
import account.SurveyScreenState
import app.theme.ticketSubtitle
import app.theme.ticketTitle
import app.traveller.StationFilter
import de.db.dbs.zalbevik.R
import de.db.dbs.zalbevik.journey.domain.model.Journey
import de.db.dbs.zalbevik.navigation.NavigationScreen
import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType
import java.time.OffsetDateTime
import java.util.Objects
import kotlinx.coroutines.delay
import alignment.RouteMapper
import android.content.Context
import androidx.compose.foundation.lazy.layout.m_2
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import common.CallTracker
import app.play.FlowFactory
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
import material.ThemeLocals
import material.TypographyLocals
import app.ui.compose.ComposeUtils
import node.NodeSetters
import resources.ThemeResources
import app.ui3.LabelComposable
import app.ui3.WrappingRowLayout
import runtime.Applier
import androidx.compose.runtime.Composer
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
import traveller.TravellerType
import tutorial.ModifierLambda
import ui.Modifiers
import utils.DateTimeUtils
import widgets.PagerIndicator
import app.ticket.TicketScreens
import androidx.compose.ui.platform.b1_2
import androidx.compose.ui.platform.k1_2
import androidx.lifecycle.SavedStateHandleController
import androidx.lifecycle.h1_2
import app.ui.compose.q1_2
import de.db.dbs.traviolib.api.v1.model.RemainingBalance
import de.db.dbs.traviolib.api.v1.model.UserProfile
import java.lang.reflect.GenericDeclaration
import java.lang.reflect.Method
import java.util.Collections
import app.flow.t1_2
import app.compose.lambda.l2_2
import androidx.compose.ui.platform.e2_2
import androidx.compose.ui.platform.l1_2
import androidx.lifecycle.a1_2
import app.config.FlavorConfig
import app.theme.TextStyles
import app.ui.compose.i2_2
import app.journey.n0_2
import app.journey.q0_2
import app.compose.b8_2
import app.compose.e8_2
import app.compose.f8_2
import app.compose.l0_2
import android.os.Bundle
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.ContentAlpha
import androidx.compose.material.DefaultRadioButtonColors
import androidx.compose.runtime.setValue
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.AndroidCanvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.`LegacySavedStateHandleController$tryToAddRecreator$1`
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateHandle
import androidx.savedstate.SavedStateRegistry
import app.checkin.CheckInViewModel
import app.checkin.CheckedInContent
import app.history.MonthlyHistoryItem
import app.theme.LocalDimens
import app.theme.checkInStatus
import app.theme.checkInStatusText
import app.theme.currentDimens
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import de.db.dbs.traviolib.api.v1.model.HistoryMonthly
import kotlin.reflect.GenericArrayTypeImpl
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import kotlin.reflect.KVariance
import kotlin.reflect.TypeVariableImpl
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit
import account.LoginView
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.viewinterop.AndroidView
import app.claim.CountrySelectionSheet
import app.claim.PhoneNumberClaimContent
import app.storage3.Country
import app.theme2.ThemeSetup
import app.theme2.bodyText
import app.theme2.titleText
import app.ticket3.PriceInfoButtons
import app.ticket3.PriceInfoContent
import app.ticket3.PriceRowContent
import app.ticket3.PriceSummaryContent
import com.vanpra.composematerialdialogs.MaterialDialog
import com.vanpra.composematerialdialogs.rememberMaterialDialogState
import de.db.dbs.zalbevik.navigation.Screen
import java.math.BigDecimal
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType
import kotlin.reflect.jvm.internal.impl.resolve.constants.ArrayValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.ByteValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.CharValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.IntValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.LongValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.NullValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.ShortValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.StringValue
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGrid
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.ComposeNode
import androidx.compose.ui.graphics.vector.GroupComponent
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.graphics.vector.VectorApplier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.coroutines.ContextSuspendLambda
import app.coroutines.EmptyContextSuspendLambda
import app.news.NewsContent
import app.news.NewsViewModel
import app.ui.format.formatDateMedium
import app.ui.format.formatTimeShort
import app.ui.theme.titleStyle
import de.db.dbs.traviolib.api.v1.model.News
import kotlin.reflect.KTypeProjection
import android.graphics.Canvas
import android.os.Build
import app.compose.a4_2
import app.compose.v3_2
import de.db.dbs.zalbevik.registration.survey.SurveyAnswerPresentation
import de.db.dbs.zalbevik.registration.survey.SurveyQuestionPresentation
import java.lang.reflect.InvocationTargetException
import java.util.Arrays
import text.QuestionText
import theme.AppDimensions
import theme.DimensionLocals
import theme.Dimens
import theme.TypographyStyles
import ui.ThemeAccess
import app.ui.journey.e1_2
import app.ui.journey.i1_2
import androidx.compose.foundation.clickable
import androidx.compose.material.Button
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.viewmodel.compose.viewModel
import de.db.dbs.zalbevik.route.model.Route
import designsystem.ErrorText
import designsystem.spacing
import kotlinx.coroutines.launch
import o1.m1_2
import routesearch.RouteSearchSheet
import app.di2.RouteSearchViewModel
import routesearch.RouteSheet
import app.di2.TimeSelectionHolder
import routeviews.RouteErrorMessage
import routeviews.RouteStationFields
import routeviews.RouteTimeField
import theme.headline
import timeselection.TimeMode

/**
 * Holds one zero-length array of nullable Type; with no elements to overwrite, the same instance
 * can be handed out wherever an empty type list is needed.
 */
object Result {
    val EMPTY_TYPES = arrayOf<Type?>()
}


/**
 * Hosts a subcompose layout whose measuring is done by measurePolicy, keeping one
 * SubcomposeLayoutState per call site for as long as the call stays in the composition.
 */
@Composable
fun ScreenLayout(
    modifier: Modifier = Modifier,
    measurePolicy: SubcomposeMeasureScope.(Constraints) -> MeasureResult
) {
    // remember keeps the same SubcomposeLayoutState across recompositions; creating it inline
    // would give MeasuredPolicyLayout a fresh state on every recomposition.
    val state = remember {
            SubcomposeLayoutState()
        }
    return MeasuredPolicyLayout(state, modifier, measurePolicy)
}

/**
 * Walks the modifier node chain of thisRef from its head through child links. It returns the first
 * node that has kind bit 8, is a SemanticsModifierNode and merges the semantics of its
 * descendants, or null when there is none. For a chain A, B, C where B is a semantics node that
 * does not merge and C is one that does, the walk passes B and returns C.
 */
fun findFocusedTarget(thisRef: LayoutNode): SemanticsModifierNode? {
    val head: Modifier.Node = thisRef.nodes.head
    // 8 is the semantics node kind
    if ((head.aggregateChildKindSet and 8) != 0) {
        var current: Modifier.Node? = head
        while (current != null) {
            if ((current.kindSet and 8) != 0 && current is SemanticsModifierNode &&
                current.semanticsConfiguration.isMergingSemanticsOfDescendants
            ) {
                return current
            }

            // Once no node from current onward carries bit 8, going further cannot find a match,
            // so the loop stops early instead of running to the end of the chain.
            if ((current.aggregateChildKindSet and 8) == 0) {
                break
            }

            current = current.child
        }
    }
    return null
}

/**
 * Same walk as findFocusedTarget but without the merging test: the first node with kind bit 8 that
 * is a SemanticsModifierNode is returned, whether it merges or not. In the chain A, B, C described
 * for findFocusedTarget, this returns B.
 */
fun findFocusTarget(thisRef: LayoutNode): SemanticsModifierNode? {
    val head: Modifier.Node = thisRef.nodes.head
    // 8 is the semantics node kind
    if ((head.aggregateChildKindSet and 8) != 0) {
        var current: Modifier.Node? = head
        while (current != null) {
            if ((current.kindSet and 8) != 0 && current is SemanticsModifierNode) {
                return current
            }

            if ((current.aggregateChildKindSet and 8) == 0) {
                break
            }

            current = current.child
        }
    }
    return null
}

/**
 * Returns the type argument at index of type, replacing a wildcard with its first upper bound. For
 * Map<String, ? extends Number>, index 1 gives Number; for ? super Integer the upper bound is
 * Object, so Object is returned.
 */
fun typeArgumentAt(index: Int, type: ParameterizedType): Type {
    val actualTypeArguments = type.actualTypeArguments
    // index must lie in [0, size). An out-of-range index throws IllegalArgumentException, and so
    // does any index for a type with no arguments; for example, index 2 on Map<K, V> reports range
    // [0,2).
    if (index < 0 || index >= actualTypeArguments.size) {
        throw IllegalArgumentException("Index $index not in range [0,${actualTypeArguments.size}) for $type")
    }
    val typeArgument = actualTypeArguments[index]
    return when (typeArgument) {
        is WildcardType -> typeArgument.upperBounds[0]
        else -> typeArgument
    }
}


/**
 * Reduces any Type to the Class that erases it, recursing through arrays and wildcards. A null
 * type throws NullPointerException with the message type == null before any branch is tried.
 */
fun rawTypeOf(type: Type?): Class<*> {
    Objects.requireNonNull(type, "type == null")
    if (type is Class<*>) {
        // Type is a normal class.
        return type
    }
    // The raw type of a ParameterizedType must itself be a Class; any other raw type throws
    // IllegalArgumentException with no message.
    if (type is ParameterizedType) {
        val rawType: Type? = (type as ParameterizedType?)!!.getRawType()
        if (rawType !is Class<*>) throw IllegalArgumentException()
        return rawType as Class<*>
    }
    // For a generic array, the component is erased first. A zero-length array of that class is
    // then created only to read its array class, so List<String>[] becomes the class of List[].
    if (type is GenericArrayType) {
        val componentType: Type? = (type as GenericArrayType?)!!.getGenericComponentType()
        return java.lang.reflect.Array.newInstance(rawTypeOf(componentType), 0).javaClass as Class<*>
    }
    // A type variable erases to Object here; its declared bounds are not consulted, so T extends
    // Number still yields Object.
    if (type is TypeVariable<*>) {
        return Any::class.java
    }
    // A wildcard erases through its first upper bound; ? super Integer has upper bound Object and
    // so yields Object.
    if (type is WildcardType) {
        return rawTypeOf((type as WildcardType?)!!.getUpperBounds()[0])
    }
    // Any other Type implementation ends here, and the message names its runtime class.
    throw IllegalArgumentException(
        "Expected a Class, ParameterizedType, or GenericArrayType, but <" + type + "> is of type " + type!!.javaClass.getName()
    )
}

/**
 * Inverts the 4x4 matrix held in the first 16 elements of this and writes the inverse into other,
 * returning true. When the determinant is exactly 0 it returns false and leaves other untouched.
 * The determinant is expanded by 2x2 minors of the first two rows (s0 to s5) and of the last two
 * rows (c0 to c5). For a diagonal matrix 2, 2, 2, 1: s0 = 4, c5 = 2 and det = 8, so other receives
 * 0.5, 0.5, 0.5, 1 on its diagonal.
 */
fun FloatArray.invertTo(
    other: FloatArray,
): Boolean {
    // Every element is copied into a local before any write, so other may be the same array as
    // this and the inversion still works in place.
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

    // Inverting a transpose gives the transpose of the inverse, so the same formula holds whether
    // the 16 values are laid out by rows or by columns.
    val det = s0 * c5 - s1 * c4 + s2 * c3 + s3 * c2 - s4 * c1 + s5 * c0
    // Only an exact zero is rejected; a tiny nonzero determinant still passes and produces very
    // large entries.
    if (det == 0f) {
        return false
    }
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

/**
 * Returns true when any element of annotations is an instance of klass. The test uses isInstance,
 * so subtypes also match, and the scan stops at the first match; an empty array gives false.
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

/**
 * Emits one layout node whose measure policy is WrappingRowLayout(1, spacing) and runs content
 * inside it. changed carries per-argument state in three-bit slots: modifier in 0xe, spacing in
 * 0x70, content in 0x380. Values 1, 2 and 4 in changed1 mark defaulted arguments. When nothing
 * changed and the composer is skipping, the body is skipped. Either way, a LabelComposable built
 * from the same arguments is stored as the restart block.
 */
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
    // 0x2db keeps bit 0 plus the low and high bit of each slot. 146 requires bit 0 clear and, in
    // every slot, the low bit set and the high bit clear. With all arguments unchanged, dirty is 2
    // + 16 + 128 = 146 and the body is skipped. If spacing differs, dirty is 2 + 32 + 128 = 162,
    // which masks to 130, and the body runs.
    if ((dirty and 0x2db) == 146 && impl.skipping) {
        impl.skipToGroupEnd()
    } else {
        // Defaults are resolved only on the path that emits. The restart block receives whatever
        // currentModifier holds at the end, together with the original changed and changed1.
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
        // The applier type is checked before a node is created or reused; a mismatch goes to
        // CallTracker.invalidApplier.
        if (impl.applier !is Applier<*>) {
            CallTracker.invalidApplier()
        }
        impl.startReusableNode()
        // While inserting, a fresh node is built from NodeSetters.constructor; otherwise the node
        // from the previous composition is reused. The setters below run on both paths, so a
        // reused node also gets the current policy, density and direction.
        if (impl.inserting) {
            impl.createNode(constructor)
        } else {
            impl.useNode()
        }
        impl.reusing = false
        CallTracker.setNodeValue(impl, wrappingRow, NodeSetters.setMeasurePolicy)
        CallTracker.setNodeValue(impl, density, NodeSetters.setDensity)
        CallTracker.setNodeValue(impl, layoutDirection, NodeSetters.setLayoutDirection)
        // With dirty = 146, contentChanged is 1030. Shifting right by 3 and masking with 0x70
        // gives 0 for this materialized group, and the content call below receives (1030 shr 9)
        // and 0xe = 2.
        ComposeHelpers.materializeContentGroup(
            (contentChanged shr 3) and 0x70,
            materialized,
            ComposeHelpers.withViewConfiguration(impl, viewConfiguration, NodeSetters.setViewConfiguration, impl),
            impl,
            2058660585,
        )
        // content is invoked last, inside the groups opened for the node, with flags taken from
        // bits 9 to 11 of contentChanged.
        LayerStyleHelpers.invokeContent(
            (contentChanged shr 9) and 0xe,
            content,
            impl,
            false,
            true,
            false,
        )
    }
    // endRestartGroup returns null when there is no scope to restart. Otherwise the stored
    // LabelComposable carries the original changed and changed1, not dirty.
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
 * Draws one station row. A clickable column holds a full-width row with the station icon, the name
 * filling the remaining width, and an accent-tinted done icon only when the station is SELECTED. A
 * full-width divider follows the row. Unlike SpacedContent, it never compares its arguments and
 * has no skip branch, so the body runs each time it is composed.
 */
public fun StationItem(
    modifier: Modifier?,
    station: CheckInStation,
    onClick: (CheckInStation) -> Unit,
    composer: Composer,
    changed: Int,
    changed1: Int,
) {
    val impl = composer as ComposerImpl
    impl.startRestartGroup(-1305054382)
    val modifierCompanion = Modifiers.empty
    // Value 1 in changed1 marks modifier as defaulted, in which case Modifiers.empty is used.
    // realModifier is also what the restart block receives.
    val realModifier = if ((changed1 and 1) != 0) {
        modifierCompanion
    } else {
        modifier
    }
    // The click lambda captures station, so onClick always gets the station this row was composed
    // with.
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
    // The applier check result is taken once and reused for the inner row node.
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
    // The same rowPadding value from AppDimens pads the row, the station icon and the done icon,
    // so changing it moves all three together.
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
    // The shared RowScopeHolder instance lets weight be applied to the name without a row content
    // lambda.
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
    // Weight 1 gives the name all the width the icons leave, which pushes the done icon to the far
    // end of the row.
    val weight = DropdownMenuScope.weight(
        rowScope,
        modifierCompanion,
        1.0f,
    )
    // A null name is shown as an empty string rather than failing.
    val stationName = station.name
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
    // The conditional icon sits inside its own replaceable group, so toggling the selection adds
    // or removes only that group and leaves the slots around it aligned.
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
    // These group ends and the two end calls must balance the groups opened for the row. Any
    // imbalance misaligns the slot table for everything composed after it.
    LayerStyleHelpers.endGroups(
        impl,
        false,
        false,
        false,
        true,
    )
    impl.end(false)
    impl.end(false)
    ThemeResources.dimens(impl)
    val dividerThickness = AppDimens.dividerThickness
    // The divider uses the text color at 20% alpha, so it follows the theme's text color.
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
    // Closes the column content in the same way before the outer replaceable group ends.
    LayerStyleHelpers.endGroups(
        impl,
        false,
        false,
        true,
        false,
    )
    impl.end(false)
    // The restart block receives realModifier and the original flags, so a rerun resolves the
    // modifier the same way.
    val scopeUpdate = impl.endRestartGroup()
    if (scopeUpdate != null) {
        scopeUpdate.block = StationItemLambda(realModifier, station, onClick, changed, changed1, 15)
    }
}

/**
 * lateinit: this must be assigned before it is first read, since an earlier read throws
 * UninitializedPropertyAccessException. The same holds for cacheStore, emptyKey, the two task
 * markers and HEX_DIGITS.
 */
lateinit var activeResolver: c1.e_2

@JvmField
val EMPTY_TYPES: Array<Type> = arrayOf()

lateinit var cacheStore: androidx.lifecycle.a1_2

/** Walks up the parents of [node] and returns the first one accepted by [predicate], or null. */
fun findParentMatching(node: o1.f0_2, predicate: kotlin.jvm.functions.Function1<Any?, Any?>): o1.f0_2? {
  var current = node
  while (true) {
    // The step comes before the test, so node itself is never checked, and null from o() ends the
    // walk with null. predicate must return a Boolean, because its result is cast.
    current = current.o() ?: return null
    if (predicate.invoke(current) as Boolean) return current
  }
}

/**
 * Builds, but does not throw, an IllegalArgumentException whose message is message formatted with
 * args, followed by a line naming the method. For message Unable to create %s, argument Foo and
 * method get on Api, the text is Unable to create Foo, a newline, four spaces, then for method
 * Api.get. String.format runs on message, so a literal percent sign must be written as %%.
 */
fun methodException(method: Method, cause: Exception?, message: String, vararg args: Any?): IllegalArgumentException {
  val formatted = String.format(message, *args)
  return IllegalArgumentException(StringBuilder(formatted).append("\n    for method ")
      .append(method.declaringClass.simpleName).append(".").append(method.name).toString(), cause)
}

/**
 * Computes the cursor bar for offset. The offset is mapped through transformedText.b,
 * textLayoutResult gives the rectangle for the mapped position, and rect.a anchors a bar thickness
 * wide; without a layout result, x0.d_2.e is used. In right-to-left mode the bar is mirrored
 * across textFieldWidth: width 100, rect.a 10 and thickness 2 give 88 to 90, while left-to-right
 * gives 10 to 12. The second and fourth values are copied from rect.
 */
fun cursorRect(
    scope: m1.h0_2,
    offset: Int,
    transformedText: z1.c0_2,
    textLayoutResult: t1.z_2?,
    rtl: Boolean,
    textFieldWidth: Int
): x0.d_2 {
  val rect = if (textLayoutResult != null) {
    textLayoutResult.c(transformedText.b.c(offset))
  } else {
    x0.d_2.e
  }
  val thickness = scope.a0(q1_2.b)
  val left = rect.a
  val start = if (rtl) textFieldWidth - left - thickness else left
  val end = if (rtl) textFieldWidth - left else thickness + left
  return x0.d_2(start, rect.b, end, rect.d)
}

/** Parses an ISO-8601 duration string into the raw value of a duration. */
fun parseIsoDuration(value: String): Long {
  val length = value.length
  // An empty string is rejected before anything else is read.
  if (length == 0) {
    throw IllegalArgumentException("The string is empty")
  }
  sj.a_2.d
  val first = value[0]
  // One leading sign character is skipped. The result is negated at the end only when isNegative
  // holds, and that requires this prefix.
  val start = if (first == '+' || first == '-') 1 else 0
  val isNegative = start > 0 && rj.n_2.S2(value, '-')
  // A bare sign such as + has nothing after it and is rejected.
  if (length <= start) {
    throw IllegalArgumentException("No components")
  }
  // The designator P must follow the optional sign, and P alone is rejected just below. So P1D
  // passes these checks, while 1D and P do not.
  if (value[start] != 'P') {
    throw IllegalArgumentException()
  }
  var index = start + 1
  if (index == length) {
    throw IllegalArgumentException()
  }
  var prevUnit: sj.c_2? = null
  var result = 0L
  var isTimeComponent = false
  while (index < length) {
    // T switches to time units; a second T, or a T at the very end as in P1DT, throws.
    if (value[index] == 'T') {
      if (isTimeComponent || ++index == length) {
        throw IllegalArgumentException()
      }
      isTimeComponent = true
      continue
    }
    // Scans the longest run of digits and the characters +, - and . starting at index. That run is
    // the number, and the character right after it is its unit.
    var end = index
    while (end < value.length) {
      val c = value[end]
      if (!ih.c_2('0', '9').k(c) && !rj.n_2.r2("+-.", c)) break
      end++
    }
    val component = value.substring(index, end)
    // An empty number, as when a unit letter directly follows P, is rejected.
    if (component.length == 0) {
      throw IllegalArgumentException()
    }
    index = component.length + index
    // If the number runs to the end of the text, there is no unit letter to read, and the error
    // names the number.
    if (index < 0 || index > rj.n_2.x2(value)) {
      throw IllegalArgumentException("Missing unit for value " + component)
    }
    val unitChar = value[index]
    index++
    val unit: sj.c_2
    // Before T only D is accepted, so P1D is valid while P1M or P1Y throws. After T, H, M and S
    // map to hours, minutes and seconds, so M always means minutes.
    if (!isTimeComponent) {
      if (unitChar != 'D') {
        throw IllegalArgumentException("Invalid or unsupported duration ISO non-time unit: " + unitChar)
      }
      unit = sj.c_2.DAYS
    } else if (unitChar == 'H') {
      unit = sj.c_2.HOURS
    } else if (unitChar == 'M') {
      unit = sj.c_2.MINUTES
    } else {
      if (unitChar != 'S') {
        throw IllegalArgumentException("Invalid duration ISO time unit: " + unitChar)
      }
      unit = sj.c_2.SECONDS
    }
    // Each unit must compare lower than the one before it. A repeated unit compares equal, so
    // PT1M2M throws.
    if (prevUnit != null && prevUnit.compareTo(unit) <= 0) {
      throw IllegalArgumentException("Unexpected order of duration components")
    }
    // A fraction is honored only for seconds, and only with at least one digit before the dot.
    // PT1.5S adds 1 as whole seconds and then 0.5 seconds through doubleToDuration. A dot in any
    // other unit, or a leading dot, reaches parseComponentValue and fails in Long.parseLong with
    // NumberFormatException.
    val dotIndex = rj.n_2.A2(component, '.', 0, false, 6)
    val part: Long
    if (unit == sj.c_2.SECONDS && dotIndex > 0) {
      val whole = component.substring(0, dotIndex)
      result = sj.a_2.j(result, longToDuration(parseComponentValue(whole), unit))
      val fraction = component.substring(dotIndex)
      part = doubleToDuration(java.lang.Double.parseDouble(fraction), unit)
    } else {
      part = longToDuration(parseComponentValue(component), unit)
    }
    result = sj.a_2.j(result, part)
    prevUnit = unit
  }
  // The sign is applied once, after all components have been combined with sj.a_2.j.
  return if (isNegative) sj.a_2.l(result) else result
}

fun t0.k_2.withOverscroll(overscrollEffect: l2_2): t0.k_2 = F(overscrollEffect.d())

/**
 * Names a type for messages. Non-array classes use Class.name, other Type implementations use
 * their toString, and array classes are named from the chain of their component classes combined
 * with the text [].
 */
fun typeName(type: Type): String {
  val name: String
  if (type is Class<*>) {
    if (type.isArray) {
      val components = qj.o_2.Y(type) { c: Class<*> -> c.componentType }
      name = (qj.n_2.e0(components) as Class<*>).name + rj.n_2.L2(qj.n_2.a0(components), "[]")
    } else {
      name = type.name
    }
  } else {
    name = type.toString()
  }
  return name
}

/**
 * Same as methodException with no cause, after appending (parameter #n) to message, where n is
 * index + 1: index 0 reads parameter #1. The suffix is added before formatting, so it also passes
 * through String.format.
 */
fun parameterException(method: Method, index: Int, message: String, vararg args: Any?): IllegalArgumentException =
    methodException(method, null,
        StringBuilder(message).append(" (parameter #").append(index + 1).append(")").toString(), *args)

fun t0.k_2.composedWith(config: t1_2?): t0.k_2 = z8.b_2.d0(this, o1.f_2.M, q.n_2(0, null, config))

/**
 * Like parameterException, but cause becomes the cause of the returned exception.
 */
fun parameterExceptionWithCause(
    method: Method,
    cause: Exception?,
    index: Int,
    message: String,
    vararg args: Any?
): IllegalArgumentException =
    methodException(method, cause,
        StringBuilder(message).append(" (parameter #").append(index + 1).append(")").toString(), *args)

/**
 * Parses a numeric duration component; digit-only values too long for a Long saturate to
 * [Long.MIN_VALUE] or [Long.MAX_VALUE].
 */
fun parseComponentValue(value: String): Long {
  val length = value.length
  // A leading + or - is left out of the digit count below.
  val start = if (length > 0 && rj.n_2.r2("+-", value[0])) 1 else 0
  // More than 16 characters after the sign are checked for being all digits; if they are, the
  // value saturates without parsing. Even 17 nines, which would fit in a Long, saturate to
  // Long.MAX_VALUE, while sixteen digits such as 1234567890123456 are parsed exactly.
  if (length - start > 16) {
    val positions: ih.g_2 = ih.i_2(start, rj.n_2.x2(value))
    var allDigits = true
    if (positions !is Collection<*> || !positions.isEmpty()) {
      val iterator = positions.iterator()
      while (iterator.c) {
        val position = iterator.b()
        if (!ih.c_2('0', '9').k(value[position])) {
          allDigits = false
          break
        }
      }
    }
    if (allDigits) {
      // The sign of the saturated value comes from the first character only; a + prefix or no
      // prefix gives Long.MAX_VALUE.
      return if (value[0] == '-') Long.MIN_VALUE else Long.MAX_VALUE
    }
  }
  // Long text that is not all digits, and every shorter text, goes to Long.parseLong, which throws
  // NumberFormatException on anything it cannot read.
  return java.lang.Long.parseLong(if (rj.n_2.R2(value, "+", false)) rj.o_2.a3(1, value) else value)
}

/**
 * Looks up the controller stored under the key androidx.lifecycle.savedstate.vm.tag in the tag map
 * a, reading it while holding that map's lock. Only a controller whose c flag is false is given
 * lifecycle and registry through b, and scheduleRecreator runs right after. A null map, a missing
 * tag or a set flag changes nothing.
 */
fun h1_2.attachSavedStateRegistry(registry: f4.c_2, lifecycle: androidx.lifecycle.x_2) {
  val tags = this.a
  val tag: Any? = if (tags == null) {
    null
  } else {
    synchronized(tags) {
      this.a.get("androidx.lifecycle.savedstate.vm.tag")
    }
  }
  val controller = tag as SavedStateHandleController?
  if (controller != null && !controller.c) {
    controller.b(lifecycle, registry)
    scheduleRecreator(lifecycle, registry)
  }
}

fun m1.q_2.localToWindowOffset(): Long {
  x0.c_2.e
  return j0(x0.c_2.b)
}

/**
 * Uses the coordinator from O() when there is one. Otherwise it builds a rectangle at the origin
 * from the packed size c: the upper 32 bits give the third value, so 0x0000006400000032 yields
 * 100, and g2.i_2.b(size) gives the fourth.
 */
fun o1.q_2.layoutBounds(): x0.d_2 {
  val coordinator = O()
  if (coordinator != null) {
    return coordinator.k0(this, true)
  }
  val size = c
  return x0.d_2(0.0f, 0.0f, (size shr 32).toInt().toFloat(), g2.i_2.b(size).toFloat())
}

/**
 * Remembers a pull-to-refresh holder f0.m_2 built from a remembered coroutine scope, the latest
 * onRefresh, and the threshold and offset converted through the current density. On every
 * composition it also passes the holder and the refreshing flag to h1.c_2.U.
 */
fun rememberPullToRefreshState(
    refreshing: Boolean,
    onRefresh: kotlin.jvm.functions.Function0,
    refreshThreshold: Float,
    refreshingOffset: Float,
    composer: Composer,
    defaults: Int
): f0.m_2 {
  var offset = refreshingOffset
  val v = composer as h0.v_2
  v.f0(-174977512)
  // Bit 4 of defaults selects the default threshold, else refreshThreshold is used. The check
  // below throws for a threshold of 0 or less.
  val threshold = if ((defaults and 4) != 0) f0.a_2.a else refreshThreshold
  // Value 8 in defaults swaps refreshingOffset for f0.a_2.b. Unlike the threshold, the offset is
  // not range-checked.
  if ((defaults and 8) != 0) {
    offset = f0.a_2.b
  }
  if (threshold.compareTo(0f) <= 0) {
    throw IllegalArgumentException("The refresh trigger must be greater than zero!")
  }
  val remembered = ea.a_2.f(v, 773894976, -492369756)
  val emptySlot = gj.b_2.b
  // The scope slot is filled on the first composition only, so later compositions get the same
  // scope.
  val scopeHolder = if (remembered == emptySlot) ea.a_2.e(h1.c_2.w0(v), v) else remembered
  v.r(false)
  val scope = (scopeHolder as h0.c0_2).a
  v.r(false)
  val onRefreshState = gl.h_2.w2(onRefresh, v)
  val density = v.j(b1_2.e) as g2.b_2
  val thresholdPx = density.Q(threshold)
  val offsetPx = density.Q(offset)
  v.f0(1157296644)
  // The holder is rebuilt only when the remembered scope changes or the slot is empty. A new
  // threshold or offset alone does not replace it, so the values from its creation stay in effect.
  val changed = v.e(scope)
  var state = app.ui.journey.F()
  if (changed || state == emptySlot) {
    state = f0.m_2(scope, onRefreshState, offsetPx, thresholdPx)
    v.t0(state)
  }
  v.r(false)
  val pullState = state as f0.m_2
  // Runs on every composition, so the kept holder is always paired with the current refreshing
  // flag.
  h1.c_2.U(f0.e_2(pullState, refreshing), v)
  v.r(false)
  return pullState
}

fun m1.q_2.boundsInRoot(): x0.d_2 = rootCoordinates(this).k0(this, true)

/** Resolves the type variables in [toResolve] against [context]; null resolves to null. */
fun resolveTypeArgument(context: Type, contextRawType: Class<*>, toResolve: Type?): Type? {
  var resolving = toResolve
  // Follows chains of type variables: a variable may resolve to another variable of an enclosing
  // supertype, which is then resolved in turn until it stops changing.
  while (resolving is TypeVariable<*>) {
    val variable: TypeVariable<*> = resolving
    val declaration: GenericDeclaration = variable.genericDeclaration
    // Variables declared by a method or constructor have no declaring class and are returned
    // unchanged.
    val declaringClass = declaration as? Class<*>
    var resolved: Type = variable
    if (declaringClass != null) {
      // If the supertype is not parameterized, for example because it is extended as a raw type,
      // the variable stays unresolved. When resolveGenericSupertype returns ArrayList<String>,
      // ArrayList's E sits at index 0 and resolves to String.
      val supertype = resolveGenericSupertype(context, contextRawType, declaringClass)
      if (supertype is ParameterizedType) {
        val typeParameters = declaringClass.typeParameters
        var index = 0
        // The variable is located among its declaring class's parameters by equality; a variable
        // missing from them throws NoSuchElementException.
        while (true) {
          if (index >= typeParameters.size) {
            throw NoSuchElementException()
          }
          if (variable == typeParameters[index]) break
          index++
        }
        resolved = supertype.actualTypeArguments[index]
      }
    }
    // A variable that maps to itself ends the loop and is returned as it is, since no further
    // resolution is possible.
    if (resolved === variable) return resolved
    resolving = resolved
  }
  if (resolving is Class<*>) {
    // Array classes are rebuilt through em.a1_2 only when the component resolves to a different
    // object. Because the comparison is by identity, an unchanged component returns the original
    // instance.
    if (resolving.isArray) {
      val componentType = resolving.componentType
      val newComponentType = resolveTypeArgument(context, contextRawType, componentType)
      return if (componentType !== newComponentType) em.a1_2(newComponentType) else resolving
    }
  }
  // Generic arrays follow the same identity rule: List<T>[] resolved with T = String is rebuilt by
  // em.a1_2 around List<String>.
  if (resolving is GenericArrayType) {
    val componentType = resolving.genericComponentType
    val newComponentType = resolveTypeArgument(context, contextRawType, componentType)
    return if (componentType !== newComponentType) em.a1_2(newComponentType) else resolving
  }
  if (resolving is ParameterizedType) {
    val ownerType = resolving.ownerType
    val newOwnerType = resolveTypeArgument(context, contextRawType, ownerType)
    // changed starts true when only the owner type resolved differently, so a new type is built
    // even if no argument changed.
    var changed = newOwnerType !== ownerType
    var typeArgs: Array<Type?> = resolving.actualTypeArguments
    val length = typeArgs.size
    for (i in 0 until length) {
      val resolvedArg = resolveTypeArgument(context, contextRawType, typeArgs[i])
      if (resolvedArg !== typeArgs[i]) {
        // The array is cloned at the first changed argument only, so the array read from resolving
        // is never written; later changes go into the clone.
        if (!changed) {
          typeArgs = typeArgs.clone()
          changed = true
        }
        typeArgs[i] = resolvedArg
      }
    }
    return if (changed) em.b1_2(newOwnerType, resolving.rawType, typeArgs) else resolving
  }
  if (resolving is WildcardType) {
    val lowerBounds = resolving.lowerBounds
    val upperBounds = resolving.upperBounds
    // A single lower bound is checked first: when it resolves differently, the result is a
    // wildcard with upper bound Object and the resolved lower bound. Otherwise a single upper
    // bound is resolved and paired with an empty lower-bound array. Bounds that do not change keep
    // the original wildcard.
    if (lowerBounds.size == 1) {
      val lower = resolveTypeArgument(context, contextRawType, lowerBounds[0])
      if (lower !== lowerBounds[0]) {
        return em.c1_2(arrayOf<Type?>(Any::class.java), arrayOf(lower))
      }
    } else if (upperBounds.size == 1) {
      val upper = resolveTypeArgument(context, contextRawType, upperBounds[0])
      if (upper !== upperBounds[0]) {
        return em.c1_2(arrayOf(upper), EMPTY_TYPES)
      }
    }
  }
  // Plain classes, unchanged types and any other Type implementation fall through unchanged.
  return resolving
}

fun t0.k_2.applyBringIntoView(bringIntoViewRequester: y.e_2): t0.k_2 {
  k1_2.a
  return z8.b_2.d0(this, o1.f_2.M, q.v_2(bringIntoViewRequester, 1))
}

/**
 * A value of exactly 0 returns the receiver itself with nothing added; any other value is passed
 * as the fifth float argument of b0.g1_2.G1.
 */
fun t0.k_2.layerIfNonZero(value: Float): t0.k_2 =
    if (value != 0.0f) b0.g1_2.G1(this, 0.0f, 0.0f, 0.0f, 0.0f, value, null, false, 65279) else this

/** Marks the backing map of [builder] read-only and returns the shared empty set when nothing was added. */
fun buildMap(builder: sg.g_2): sg.g_2 {
  val backing = builder.a
  backing.b()
  backing.l = true
  return if (backing.h <= 0) sg.g_2.b else builder
}

/**
 * Collections.singleton gives an immutable one-element set. Adding or removing throws
 * UnsupportedOperationException, and a null element is allowed.
 */
fun singletonSet(element: Any?): Set<Any?> = Collections.singleton(element)

/** Hosts the view created by [factory] inside the composition. */
fun EmbeddedView(
    factory: kotlin.jvm.functions.Function1,
    modifier: t0.k_2?,
    update: kotlin.jvm.functions.Function1?,
    composer: Composer,
    changed: Int,
    defaults: Int
) {
  val v = composer as h0.v_2
  v.g0(-1783766393)
  // Slot flags follow the same scheme as SpacedContent: factory in the first slot, modifier in the
  // second and update in the third. Values 1, 2 and 4 in defaults mark defaulted arguments.
  var dirty: Int = if ((defaults and 1) != 0) {
    changed or 6
  } else if ((changed and 0xe) == 0) {
    (if (v.e(factory)) 4 else 2) or changed
  } else {
    changed
  }
  val modifierDefault = defaults and 2
  var currentModifier = modifier
  if (modifierDefault != 0) {
    dirty = dirty or 0x30
  } else if ((changed and 0x70) == 0) {
    dirty = dirty or (if (v.e(modifier)) 32 else 16)
  }
  val updateDefault = defaults and 4
  var currentUpdate = update
  if (updateDefault != 0) {
    dirty = dirty or 0x180
  } else if ((changed and 0x380) == 0) {
    dirty = dirty or (if (v.e(update)) 256 else 128)
  }
  // The body is skipped only when all three slots read unchanged and the composer allows skipping;
  // the restart block is set on both paths.
  if ((dirty and 0x2db) == 146 && app.ui.journey.C()) {
    app.ui.journey.Y()
  } else {
    val emptyModifier = t0.h_2.a
    if (modifierDefault != 0) {
      currentModifier = emptyModifier
    }
    // A defaulted update becomes r1.o_2.A, and a defaulted modifier becomes t0.h_2.a.
    currentUpdate = if (updateDefault != 0) r1.o_2.A else currentUpdate
    val context = v.j(androidx.compose.ui.platform.i0_2.b) as Context?
    v.f0(-492369756)
    // The dispatcher, the nested-scroll object and the holder each live in a remembered slot. Each
    // is created the first time its slot is empty and reused afterwards, so the same instances
    // survive recomposition.
    var dispatcherSlot = app.ui.journey.F()
    val emptySlot = gj.b_2.b
    if (dispatcherSlot == emptySlot) {
      dispatcherSlot = h2.j_2()
      v.t0(dispatcherSlot)
    }
    v.r(false)
    val dispatcher = dispatcherSlot as h2.j_2
    v.f0(-492369756)
    var nestedScrollSlot = app.ui.journey.F()
    if (nestedScrollSlot == emptySlot) {
      nestedScrollSlot = i1.d_2()
      v.t0(nestedScrollSlot)
    }
    v.r(false)
    val nestedScroll = nestedScrollSlot as i1.d_2
    // currentModifier must not be null here; the !! throws NullPointerException when a null
    // modifier is passed without its default bit.
    val materializedModifier = z8.b_2.M1(v,
        b0.g1_2.s2(currentModifier!!.F(h1.c_2.c1(emptyModifier, dispatcher, nestedScroll)), true, h2.i_2.a))
    val density = v.j(b1_2.e) as g2.b_2?
    val layoutDirection = v.j(b1_2.k) as g2.j_2?
    val compositionContext = gl.h_2.u2(v)
    val saveableRegistry = v.j(q0.n_2.a) as q0.k_2?
    val stateKey = java.lang.String.valueOf(app.ui.journey.M)
    v.f0(-492369756)
    var holderSlot = app.ui.journey.F()
    if (holderSlot == emptySlot) {
      holderSlot = o1.k1_2()
      v.t0(holderSlot)
    }
    v.r(false)
    val holderRef = holderSlot as o1.k1_2
    val lifecycleOwner = v.j(androidx.compose.ui.platform.i0_2.d) as androidx.lifecycle.d0_2?
    val savedStateOwner = v.j(androidx.compose.ui.platform.i0_2.e) as f4.e_2?
    val nodeFactory = h2.f_2(context, compositionContext, nestedScroll, factory, saveableRegistry, stateKey,
        holderRef, 0)
    // nodeFactory is built on every composition but is only handed to the composer on the insert
    // path.
    v.f0(1886828752)
    // A composer whose applier is not an o1.o1_2 cannot host this node: gl.h_2.H1 is called and a
    // NullPointerException follows.
    if (v.a !is o1.o1_2) {
      gl.h_2.H1()
      throw NullPointerException()
    }
    v.d0()
    if (app.ui.journey.L) {
      v.k(s.e0(nodeFactory, 5))
    } else {
      v.v0()
    }
    // Six values are pushed to the node through h2.g_2 setters keyed 0 to 5, all bound to
    // holderRef: the materialized modifier, density, lifecycle owner, saved-state owner, update
    // and layout direction.
    gl.h_2.C2(v, materializedModifier, h2.g_2(holderRef, 0))
    gl.h_2.C2(v, density, h2.g_2(holderRef, 1))
    gl.h_2.C2(v, lifecycleOwner, h2.g_2(holderRef, 2))
    gl.h_2.C2(v, savedStateOwner, h2.g_2(holderRef, 3))
    gl.h_2.C2(v, currentUpdate, h2.g_2(holderRef, 4))
    gl.h_2.C2(v, layoutDirection, h2.g_2(holderRef, 5))
    v.r(true)
    v.r(false)
    // State is registered under stateKey only when a saveable registry is present.
    if (saveableRegistry != null) {
      h1.c_2.E(saveableRegistry, stateKey, d.g_2(saveableRegistry, stateKey, holderRef, 16), v)
    }
  }
  val scope = v.v()
  if (scope != null) {
    scope.d = d0.r_2(factory, currentModifier, currentUpdate, changed, defaults, 4)
  }
}

abstract class ResultKt {
    companion object {
        @JvmStatic
        fun requireNonPrimitive(type: Type) {
            if (type is Class<*> && type.isPrimitive) throw IllegalArgumentException()
        }

        public const val NO_INDEX = 0

        @JvmField
        val INITIAL_VALUE: Int

        @JvmField
        val EMPTY_TYPES: Array<Type>

        @JvmField
        val LIFECYCLE_INSTANCE: a1_2

        // The values of jh/Common.kt's INITIAL_VALUE, EMPTY_TYPE_ARRAY and DEFAULT_LIFECYCLE_OBJECT.
        init {
            INITIAL_VALUE = 0
            EMPTY_TYPES = arrayOf<Type>()
            LIFECYCLE_INSTANCE = a1_2(28)
        }

        @JvmStatic
        fun checkIndex(index: Int, size: Int) {
            if (index < 0 || index >= size) throw IndexOutOfBoundsException("index: $index, size: $size")
        }

        @JvmStatic
        fun <T> setOf(vararg elements: T): Set<T> {
            return if (elements.isNotEmpty()) elements.toSet() else emptySet()
        }

        @JvmStatic
        public fun backHandler(isEnabled: Boolean, onBack: kotlin.jvm.functions.Function0, composer: Composer, changed: Int, defaults: Int) {
            var enabled = isEnabled
            val impl = composer as h0.v_2
            impl.g0(1360806659)
            val enabledDefault = defaults and 1
            var dirty: Int
            if (enabledDefault != 0) {
                dirty = changed or 6
            } else if ((changed and 0xe) == 0) {
                dirty = (if (impl.f(enabled)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((defaults and 2) != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x70) == 0) {
                dirty = dirty or (if (impl.e(onBack)) 32 else 16)
            }
            // Skips when no parameter changed since the last composition
            if ((dirty and 0x5b) == 18 && impl.C()) {
                impl.Y()
            } else {
                if (enabledDefault != 0) {
                    enabled = true
                }
                if (!(impl.j(l1_2.a) as Boolean)) {
                    z8.b_2.c(enabled, onBack, impl, (dirty and 0xe) or (dirty and 0x70), 0)
                }
            }
            val scope = impl.v()
            if (scope != null) {
                scope.d = d.h_2(enabled, onBack, changed, defaults, 1)
            }
        }

        @JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            if (index < 0 || index > size) throw IndexOutOfBoundsException("index: $index, size: $size")
        }

        @JvmStatic
        fun checkRangeBounds(fromIndex: Int, toIndex: Int, size: Int) {
            if (fromIndex < 0 || toIndex > size) {
                throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
            }
            if (fromIndex > toIndex) {
                throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
            }
        }

        @JvmStatic
        fun throwIfFatal(error: Throwable) {
            if (error is VirtualMachineError) {
                throw error
            }
            if (error is ThreadDeath) {
                throw error
            }
            if (error is LinkageError) {
                throw error
            }
        }

        @JvmStatic
        fun throwIfFailure(value: Any?) {
            if (value is qg.l_2) {
                throw value.a
            }
        }

        @JvmStatic
        fun toDuration(value: Double, unit: sj.c_2): Long {
            val nanos = convertDurationUnit(value, unit, sj.c_2.NANOSECONDS)
            require(!nanos.isNaN()) { "Duration value cannot be NaN." }
            if (nanos.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            val rounded = Math.round(nanos)
            val duration: Long
            if (ih.l_2(-4611686018426999999L, 4611686018426999999L).k(rounded)) {
                duration = durationOfNanos(rounded)
            } else {
                val millis = convertDurationUnit(value, unit, sj.c_2.MILLISECONDS)
                if (millis.isNaN()) {
                    throw IllegalArgumentException("Cannot round NaN value.")
                }
                duration = durationOfMillis(Math.round(millis))
            }
            return duration
        }

        @JvmStatic
        fun basicText(
            text: String,
            modifier: t0.k_2,
            style: t1.b0_2,
            spawnRipple: kotlin.jvm.functions.Function1,
            minLines: Int,
            overflow: Boolean,
            maxLines: Int,
            composer: Composer,
            changed: Int,
            defaults: Int
        ) {
            val impl = composer as h0.v_2
            impl.g0(1022429478)
            var dirty: Int
            if ((defaults and 1) != 0) {
                dirty = changed or 6
            } else if ((changed and 0xe) == 0) {
                dirty = (if (impl.e(text)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            val modifierDefault = defaults and 2
            var modifierValue: t0.k_2
            if (modifierDefault != 0) {
                dirty = dirty or 0x30
                modifierValue = modifier
            } else if ((changed and 0x70) == 0) {
                modifierValue = modifier
                dirty = dirty or (if (impl.e(modifier)) 32 else 16)
            } else {
                modifierValue = modifier
            }
            val styleDefault = defaults and 4
            var styleValue: t1.b0_2
            if (styleDefault != 0) {
                dirty = dirty or 0x180
                styleValue = style
            } else if ((changed and 0x380) == 0) {
                styleValue = style
                dirty = dirty or (if (impl.e(style)) 256 else 128)
            } else {
                styleValue = style
            }
            val rippleDefault = defaults and 8
            var rippleValue: kotlin.jvm.functions.Function1
            if (rippleDefault != 0) {
                dirty = dirty or 0xc00
                rippleValue = spawnRipple
            } else if ((changed and 0x1c00) == 0) {
                rippleValue = spawnRipple
                dirty = dirty or (if (impl.e(spawnRipple)) 2048 else 1024)
            } else {
                rippleValue = spawnRipple
            }
            var minLinesValue = minLines
            val minLinesDefault = defaults and 0x10
            if (minLinesDefault != 0) {
                dirty = dirty or 0x6000
            } else if ((0xe000 and changed) == 0) {
                dirty = dirty or (if (impl.c(minLines)) 16384 else 8192)
            }
            var overflowValue = overflow
            val overflowDefault = defaults and 0x20
            if (overflowDefault != 0) {
                dirty = dirty or 0x30000
            } else if ((0x70000 and changed) == 0) {
                dirty = dirty or (if (impl.f(overflow)) 131072 else 65536)
            }
            var maxLinesValue = maxLines
            val maxLinesDefault = defaults and 0x40
            if (maxLinesDefault != 0) {
                dirty = dirty or 0x180000
            } else if ((changed and 0x380000) == 0) {
                dirty = dirty or (if (impl.c(maxLines)) 1048576 else 524288)
            }
            // 0x2db6db keeps bit 0 and the low and high bit of each of the seven slots. 599186
            // (0x92492) means every low bit set, with bit 0 and every high bit clear. An argument
            // the composer finds different reads 4 instead of 2 in its slot and prevents the skip.
            if ((dirty and 0x2db6db) == 599186 && impl.C()) {
                impl.Y()
            } else {
                val defaultModifier = t0.h_2.a
                if (modifierDefault != 0) {
                    modifierValue = defaultModifier
                }
                if (styleDefault != 0) {
                    styleValue = t1.b0_2.d
                }
                if (rippleDefault != 0) {
                    rippleValue = b0.f_2.a
                }
                if (minLinesDefault != 0) {
                    minLinesValue = 1
                }
                if (overflowDefault != 0) {
                    overflowValue = true
                }
                if (maxLinesDefault != 0) {
                    maxLinesValue = Int.MAX_VALUE
                }
                require(maxLinesValue > 0) { "maxLines should be greater than 0" }
                val selectionRegistrar = impl.j(q0_2.a) as n0_2?
                val densityLocal = b1_2.e
                val density = impl.j(densityLocal) as g2.b_2
                val fontFamilyResolver = impl.j(b1_2.h) as y1.q_2
                impl.f0(959238313)
                val selectableId: Long
                // Without a selection registrar the selectable id is 0; with one, the id comes
                // from db.p_2.D1 with the text and the registrar as inputs.
                if (selectionRegistrar == null) {
                    selectableId = 0L
                } else {
                    val inputs = arrayOf<Any?>(text, selectionRegistrar)
                    val saver = v.h1_2(selectionRegistrar, 2)
                    val restore = r.v1_2.t
                    selectableId = (db.p_2.D1(inputs, q0.o_2(saver, restore), b0.k_2(selectionRegistrar, 0), impl, 4) as Number).toLong()
                }
                impl.r(false)
                impl.f0(-492369756)
                // The controller is built once, from the text, the resolved arguments, density,
                // font resolver and selectable id, then stored in the slot for every later
                // composition.
                var cached = impl.F()
                if (cached == gj.b_2.b) {
                    val annotated = t1.f_2(text, null, 6)
                    val params = b0.m1_2(annotated, styleValue, maxLinesValue, overflowValue, minLinesValue, density, fontFamilyResolver, 128)
                    val layoutState = i2_2(params, selectableId)
                    cached = b0.l1_2(layoutState)
                    impl.t0(cached)
                }
                impl.r(false)
                val controller = cached as b0.l1_2
                val state = controller.a
                if (!impl.L) {
                    var params = state.a
                    // Rebuilds the layout parameters only when an input differs
                    if (params.a.a != text || params.b != styleValue || params.d != overflowValue || params.e != minLinesValue
                            || params.c != maxLinesValue || params.f != density || params.g !== fontFamilyResolver) {
                        val annotated = t1.f_2(text, null, 6)
                        params = b0.m1_2(annotated, styleValue, maxLinesValue, overflowValue, minLinesValue, density, fontFamilyResolver, 128)
                    }
                    val current = controller.a
                    // The comparison is by identity: when no input differed, params is still the
                    // stored object and controller.f is not rebuilt. A new params object replaces
                    // the stored one and rebuilds controller.f from its text.
                    if (current.a !== params) {
                        current.a = params
                        val paramsText = params.a
                        controller.f = b0.g1_2.s2(defaultModifier, false, q.m_2(13, paramsText, controller))
                    }
                }
                // The ripple callback and the registrar are refreshed on every composition,
                // whether or not the layout parameters changed.
                state.c = rippleValue
                controller.e(selectionRegistrar)
                impl.f0(959239630)
                if (selectionRegistrar != null) {
                    state.h = (impl.j(c0.b1_2.a) as c0.a1_2).b
                }
                impl.r(false)
                // The caller's modifier comes first, then controller.e, controller.f and
                // controller.g, in that order.
                val height = modifierValue.F(controller.e.F(controller.f).F(controller.g))
                impl.f0(544976794)
                val localDensity = impl.j(densityLocal) as g2.b_2
                val layoutDirection = impl.j(b1_2.k) as g2.j_2
                val viewConfiguration = impl.j(b1_2.o) as e2_2
                val materializedModifier = z8.b_2.M1(impl, height)
                val constructor = o1.g_2.b
                impl.f0(1405779621)
                // Same applier check as EmbeddedView, made here against h0.d_2 before the node is
                // created or reused.
                if (impl.a !is h0.d_2) {
                    gl.h_2.H1()
                    throw NullPointerException()
                }
                impl.i0()
                if (impl.L) {
                    impl.k(s.e0(constructor, 2))
                } else {
                    impl.v0()
                }
                impl.x = false
                gl.h_2.C2(impl, controller.d, o1.g_2.e)
                gl.h_2.C2(impl, localDensity, o1.g_2.d)
                gl.h_2.C2(impl, layoutDirection, o1.g_2.f)
                gl.h_2.C2(impl, viewConfiguration, o1.g_2.g)
                gl.h_2.C2(impl, materializedModifier, o1.g_2.c)
                impl.q()
                impl.r(true)
                impl.r(false)
                impl.r(false)
            }
            val scope = impl.v()
            if (scope != null) {
                scope.d = b0.g_2(text, modifierValue, styleValue, rippleValue, minLinesValue, overflowValue, maxLinesValue, changed, defaults)
            }
        }

        /**
         * Lays out [charged] text with [style] and places the inline content that [richContent] maps to its annotations.
         */
        @JvmStatic
        fun Text(
            charged: t1.f_2,
            modifier: t0.k_2,
            style: t1.b0_2,
            spawnRipple: kotlin.jvm.functions.Function1,
            minLines: Int,
            overflow: Boolean,
            maxLines: Int,
            richContent: Map<Any?, *>,
            composer: Composer,
            changed: Int,
            defaults: Int
        ) {
            val impl = composer as h0.v_2
            impl.g0(-648605928)
            var dirty: Int
            if ((defaults and 1) != 0) {
                dirty = changed or 6
            } else if ((changed and 0xe) == 0) {
                dirty = (if (impl.e(charged)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            val modifierDefault = defaults and 2
            if (modifierDefault != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x70) == 0) {
                dirty = dirty or (if (impl.e(modifier)) 32 else 16)
            }
            val styleDefault = defaults and 4
            if (styleDefault != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x380) == 0) {
                dirty = dirty or (if (impl.e(style)) 256 else 128)
            }
            val rippleDefault = defaults and 8
            if (rippleDefault != 0) {
                dirty = dirty or 0xc00
            } else if ((changed and 0x1c00) == 0) {
                dirty = dirty or (if (impl.e(spawnRipple)) 2048 else 1024)
            }
            val minLinesDefault = defaults and 0x10
            if (minLinesDefault != 0) {
                dirty = dirty or 0x6000
            } else if ((0xe000 and changed) == 0) {
                dirty = dirty or (if (impl.c(minLines)) 16384 else 8192)
            }
            val overflowDefault = defaults and 0x20
            if (overflowDefault != 0) {
                dirty = dirty or 0x30000
            } else if ((0x70000 and changed) == 0) {
                dirty = dirty or (if (impl.f(overflow)) 131072 else 65536)
            }
            val maxLinesDefault = defaults and 0x40
            if (maxLinesDefault != 0) {
                dirty = dirty or 0x180000
            } else if ((changed and 0x380000) == 0) {
                dirty = dirty or (if (impl.c(maxLines)) 1048576 else 524288)
            }
            // richContent's default bit, value 128 in defaults, sets 0x400000 in dirty.
            val contentDefault = defaults and 0x80
            if (contentDefault != 0) {
                dirty = dirty or 0x400000
            }
            val modifierValue: t0.k_2
            val styleValue: t1.b0_2
            val rippleValue: kotlin.jvm.functions.Function1
            val contentValue: Map<Any?, *>
            var minLinesValue = minLines
            var overflowValue = overflow
            var maxLinesValue = maxLines
            // Skipping needs richContent to be defaulted, plus the eight-slot mask 0x16db6db
            // reading 4793490 (0x492492), which is every low bit set. A call that passes
            // richContent explicitly therefore always runs the body.
            if (contentDefault == 128 && (0x16db6db and dirty) == 4793490 && impl.C()) {
                impl.Y()
                modifierValue = modifier
                styleValue = style
                rippleValue = spawnRipple
                contentValue = richContent
            } else {
                impl.a0()
                val defaultModifier = t0.h_2.a
                // With bit 0 of changed set and impl.A() false, the passed arguments are kept
                // without applying defaults. Bits 22 to 24 are still cleared when content is
                // defaulted.
                if ((changed and 1) != 0 && !impl.A()) {
                    impl.Y()
                    modifierValue = modifier
                    rippleValue = spawnRipple
                    dirty = if (contentDefault != 0) dirty and 0xfe3fffff.toInt() else dirty
                    styleValue = style
                    contentValue = richContent
                } else {
                    modifierValue = if (modifierDefault != 0) defaultModifier else modifier
                    styleValue = if (styleDefault != 0) t1.b0_2.d else style
                    rippleValue = if (rippleDefault != 0) b0.h_2.a else spawnRipple
                    minLinesValue = if (minLinesDefault != 0) 1 else minLines
                    overflowValue = if (overflowDefault != 0) true else overflow
                    maxLinesValue = if (maxLinesDefault != 0) Int.MAX_VALUE else maxLines
                    // A defaulted richContent becomes rg.y_2.a, and its bits in dirty are cleared
                    // before dirty is handed to the inline-content lambda.
                    if (contentDefault != 0) {
                        contentValue = rg.y_2.a
                        dirty = dirty and 0xfe3fffff.toInt()
                    } else {
                        contentValue = richContent
                    }
                }
                impl.s()
                require(maxLinesValue > 0) { "maxLines should be greater than 0" }
                val selectionRegistrar = impl.j(q0_2.a) as n0_2?
                val density = impl.j(b1_2.e) as g2.b_2
                val fontFamilyResolver = impl.j(b1_2.h) as y1.q_2
                val highlightColor = (impl.j(c0.b1_2.a) as c0.a1_2).b
                val inlineContent: qg.k_2
                // With no inline content, b0.i0_2.a is used and no annotations are read.
                if (contentValue.isEmpty()) {
                    inlineContent = b0.i0_2.a
                } else {
                    // Only annotations tagged with this key, over the whole text from 0 to its
                    // length, are matched against contentValue.
                    // Each match adds its placeholder and its composable over the annotation's
                    // range; unmatched ones add nothing.
                    val border = charged.a("androidx.compose.foundation.text.inlineContent", 0, charged.length)
                    val contains_ = ArrayList<Any?>()
                    val minHash = ArrayList<Any?>()
                    val size = border.size
                    for (k in 0 until size) {
                        val range = border[k] as t1.e_2
                        // The annotation's key (range.a) selects the content. Its range values
                        // (range.b, range.c) are copied into both the placeholder list and the
                        // composable list, so the two lists stay index-aligned.
                        val content = contentValue[range.a] as androidx.compose.foundation.text.InlineTextContent?
                        if (content != null) {
                            contains_.add(t1.e_2(content.placeholder, range.b, range.c))
                            minHash.add(t1.e_2(content.children, range.b, range.c))
                        }
                    }
                    inlineContent = qg.k_2(contains_, minHash)
                }
                val placeholders = inlineContent.a as List<*>
                val names = inlineContent.b as List<*>
                impl.f0(959243020)
                val selectableId: Long
                if (selectionRegistrar == null) {
                    selectableId = 0L
                } else {
                    val inputs = arrayOf<Any?>(charged, selectionRegistrar)
                    val saver = v.h1_2(selectionRegistrar, 2)
                    val restore = r.v1_2.t
                    selectableId = (db.p_2.D1(inputs, q0.o_2(saver, restore), b0.k_2(selectionRegistrar, 1), impl, 4) as Number).toLong()
                }
                impl.r(false)
                impl.f0(-492369756)
                var cached = impl.F()
                if (cached == gj.b_2.b) {
                    val layoutState = b0.l1_2(i2_2(b0.m1_2(charged, styleValue, maxLinesValue, overflowValue, minLinesValue, density, fontFamilyResolver, placeholders), selectableId))
                    impl.t0(layoutState)
                    cached = layoutState
                }
                impl.r(false)
                val controller = cached as b0.l1_2
                val state = controller.a
                if (!impl.L) {
                    // b0.i0_2.b receives the stored parameters and the current inputs; when it
                    // hands back the same object, controller.f is left alone.
                    val params = b0.i0_2.b(state.a, charged, styleValue, density, fontFamilyResolver, overflowValue, minLinesValue, maxLinesValue, placeholders)
                    val current = controller.a
                    if (current.a !== params) {
                        current.a = params
                        controller.f = b0.g1_2.s2(defaultModifier, false, q.m_2(13, params.a, controller))
                    }
                }
                state.c = rippleValue
                // Unlike basicText, the selection highlight color is read and applied even when
                // there is no selection registrar.
                state.h = highlightColor
                controller.e(selectionRegistrar)
                // With no inline composables, b0.p_2.a is used. Otherwise a composable lambda is
                // built from the text, names and dirty, and it is invoked inside the layout node's
                // group.
                val trackedPosition: o0.b_2 = if (names.isEmpty()) b0.p_2.a else z8.b_2.b0(impl, 1892283635, b0.i_2(charged, names, dirty, 0))
                val height = modifierValue.F(controller.e.F(controller.f).F(controller.g))
                impl.f0(-1323940314)
                val copied = impl.j(b1_2.e) as g2.b_2
                val layoutDirection = impl.j(b1_2.k) as g2.j_2
                val viewConfiguration = impl.j(b1_2.o) as e2_2
                val constructor = o1.g_2.b
                val model = b0.g1_2.P1(height)
                if (impl.a !is h0.d_2) {
                    gl.h_2.H1()
                    throw NullPointerException()
                }
                impl.i0()
                // Unlike basicText, a new node here is built from constructor directly rather than
                // through s.e0.
                if (impl.L) {
                    impl.k(constructor)
                } else {
                    impl.v0()
                }
                impl.x = false
                gl.h_2.C2(impl, controller.d, o1.g_2.e)
                gl.h_2.C2(impl, copied, o1.g_2.d)
                gl.h_2.C2(impl, layoutDirection, o1.g_2.f)
                model.u(q.t_2.h(impl, viewConfiguration, o1.g_2.g, impl), impl, 0)
                impl.f0(2058660585)
                trackedPosition.T(impl, 0)
                impl.r(false)
                impl.r(true)
                impl.r(false)
            }
            val scope = impl.v()
            if (scope != null) {
                scope.d = b0.j_2(charged, modifierValue, styleValue, rippleValue, minLinesValue, overflowValue, maxLinesValue, contentValue, changed, defaults)
            }
        }

        /**
         * Shows the string resource [textRes] formatted with the current flavor's app name.
         */
        @JvmStatic
        fun AppNameText(textRes: Int, highlighted: Boolean, composer: Composer, changed: Int, defaults: Int) {
            var highlightedValue = highlighted
            val impl = composer as h0.v_2
            impl.g0(1611865265)
            var dirty: Int
            if ((defaults and 1) != 0) {
                dirty = changed or 6
            } else if ((changed and 0xe) == 0) {
                dirty = (if (impl.c(textRes)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            val highlightedDefault = defaults and 2
            if (highlightedDefault != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x70) == 0) {
                dirty = dirty or (if (impl.f(highlighted)) 32 else 16)
            }
            // Two slots are used, textRes in 0xe and highlighted in 0x70; 0x5b equals 18 only when
            // both read unchanged and bit 0 is clear.
            if ((dirty and 0x5b) == 18 && impl.C()) {
                impl.Y()
            } else {
                if (highlightedDefault != 0) {
                    highlightedValue = false
                }
                // The only format argument is the flavor's app name, or an empty string when it is
                // null, and it fills the resource's first placeholder.
                val formatArgs = arrayOfNulls<Any>(1)
                val appName = FlavorConfig.flavor.appName
                formatArgs[0] = appName ?: ""
                val label = h1.c_2.D1(textRes, formatArgs, impl)
                val textStyle: t1.b0_2
                // Each branch opens its own replaceable group, so switching highlighted swaps one
                // group for the other instead of reusing its slots.
                if (highlightedValue) {
                    impl.f0(415906549)
                    textStyle = TextStyles.highlighted(impl.j(f8_2.a) as e8_2)
                } else {
                    impl.f0(415906590)
                    textStyle = TextStyles.regular(impl.j(f8_2.a) as e8_2)
                }
                impl.r(false)
                b8_2.c(label, null, (impl.j(l0_2.a) as d0.k0_2).g(), 0L, null, null, null, 0L, null, e2.l_2(3), 0L, 0, false,
                        0, null, textStyle, impl, 0, 0, 32250)
            }
            val scope = impl.v()
            if (scope != null) {
                // The rerun passes changed with bit 0 set, the same bit Text tests with changed
                // and 1, and reuses highlightedValue as already resolved.
                scope.d = { restartComposer: Composer, _: Int ->
                    AppNameText(textRes, highlightedValue, restartComposer, changed or 1, defaults)
                }
            }
        }
    }
}

@JvmField
var cachedMethod: Method? = null

@JvmField
var alternateCachedMethod: Method? = null

lateinit var emptyKey: m6.b_2

lateinit var removedTaskMarker: androidx.appcompat.widget.m_2

lateinit var closedEmptyMarker: androidx.appcompat.widget.m_2

/**
 * Units up to SECONDS go straight to nanoseconds, because any Int fits: Int.MAX_VALUE seconds is
 * about 2.1e18 ns, below 4611686018426999999. Larger units, such as 5 MINUTES, go through
 * Long.toDuration, which checks the range.
 */
fun Int.toDuration(unit: DurationUnit): Long {
    return if (unit <= DurationUnit.SECONDS) {
        durationOfNanos(convertDurationUnitOverflow(toLong(), unit, DurationUnit.NANOSECONDS))
    } else {
        toLong().toDuration(unit)
    }
}

/**
 * Returns a new y.g_2 on every call; nothing is cached.
 */
fun newInstance(): y.g_2 {
    return y.g_2()
}

/**
 * Maps a Kotlin type to a Java reflection Type. Type parameters become TypeVariableImpl, and
 * classifiers that are neither a type parameter nor a KClass throw UnsupportedOperationException.
 * forceWrapper picks the boxed class, for example Integer instead of int. A type without arguments
 * returns its class.
 */
fun computeJavaType(type: KType, forceWrapper: Boolean): Type {
    val classifier = type.classifier
    if (classifier is KTypeParameter) {
        return TypeVariableImpl(classifier)
    }
    if (classifier !is KClass<*>) {
        throw UnsupportedOperationException("Unsupported type classifier: $type")
    }
    val jClass: Class<*> = if (forceWrapper) classifier.javaObjectType else classifier.java
    val arguments = type.arguments
    if (arguments.isEmpty()) {
        return jClass
    }
    // Primitive arrays such as IntArray are returned as they are. Array<T> must have exactly one
    // argument: a star or in projection yields the array class, and otherwise the element is
    // computed without forcing wrappers. For Array<Int>, the element int is a Class, so the array
    // class is returned; Array<List<String>> becomes a generic array of List<String>.
    if (jClass.isArray) {
        if (jClass.componentType.isPrimitive) {
            return jClass
        }
        val projection = arguments.singleOrNull()
            ?: throw IllegalArgumentException("kotlin.Array must have exactly one type argument: $type")
        return when (projection.variance) {
            null, KVariance.IN -> jClass
            KVariance.INVARIANT, KVariance.OUT -> {
                val javaElementType = computeJavaType(projection.type!!, false)
                if (javaElementType is Class<*>) jClass else GenericArrayTypeImpl(javaElementType)
            }
        }
    }
    // All other generic classes, inner ones included, go to createPossiblyInnerType.
    return createPossiblyInnerType(jClass, arguments)
}

/**
 * maxNsInUnit is the largest stored nanosecond value expressed in unit, truncated; for SECONDS it
 * is 4611686018. Values within plus or minus that bound are stored as nanoseconds. 5000000000
 * seconds exceeds it and becomes 5000000000000 milliseconds. TimeUnit.convert saturates at
 * Long.MIN_VALUE and Long.MAX_VALUE rather than wrapping, and the result is then clamped.
 */
fun Long.toDuration(unit: DurationUnit): Long {
    val maxNsInUnit = convertDurationUnitOverflow(4611686018426999999L, DurationUnit.NANOSECONDS, unit)
    if (this in -maxNsInUnit..maxNsInUnit) {
        return durationOfNanos(convertDurationUnitOverflow(this, unit, DurationUnit.NANOSECONDS))
    }
    // Values outside the nanosecond range are kept in milliseconds.
    return durationOfMillis(
        convertDurationUnit(this, unit, DurationUnit.MILLISECONDS)
            .coerceIn(-4611686018427387903L, 4611686018427387903L)
    )
}

/**
 * Wraps the Android bitmap behind image in a new android.graphics.Canvas, so drawing on the
 * returned canvas writes into image itself. Android's Canvas constructor rejects an immutable
 * bitmap with IllegalStateException.
 */
fun ActualCanvas(image: ImageBitmap): AndroidCanvas {
    val canvas = AndroidCanvas()
    canvas.internalCanvas = android.graphics.Canvas(image.asAndroidBitmap())
    return canvas
}

/**
 * Multiplies when one source unit is worth at least one target unit, otherwise divides. 1.5
 * SECONDS to MILLISECONDS: one second is 1000 ms, giving 1500.0. 1500 MILLISECONDS to SECONDS: one
 * millisecond converts to 0 seconds, so the value is divided by the 1000 milliseconds in a second,
 * giving 1.5.
 */
fun convertDurationUnit(value: Double, sourceUnit: DurationUnit, targetUnit: DurationUnit): Double {
    val sourceInTargets = targetUnit.toTimeUnit().convert(1L, sourceUnit.toTimeUnit())
    if (sourceInTargets > 0L) {
        return value * sourceInTargets
    }
    return value / sourceUnit.toTimeUnit().convert(1L, targetUnit.toTimeUnit())
}

/**
 * Draws with onDraw behind an empty Spacer. The drawing area is whatever size modifier gives, and
 * a Spacer with no size takes its minimum constraints.
 */
@Composable
fun DrawCanvas(
    modifier: Modifier,
    onDraw: DrawScope.() -> Unit
) {
    Spacer(modifier.drawBehind(onDraw))
}

/**
 * TimeUnit.convert truncates toward zero and saturates on overflow: 1999 MILLISECONDS become 1
 * SECONDS.
 */
fun convertDurationUnit(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
    return targetUnit.toTimeUnit().convert(value, sourceUnit.toTimeUnit())
}

/**
 * Lifecycle states are ordered DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED. In CREATED or
 * DESTROYED, an observer holding lifecycle and registry is added. In INITIALIZED, STARTED or
 * RESUMED, registry.d() runs at once instead.
 */
fun tryToAddRecreator(lifecycle: Lifecycle, registry: SavedStateRegistry) {
    val currentState = lifecycle.currentState
    if (currentState != Lifecycle.State.INITIALIZED && !currentState.isAtLeast(Lifecycle.State.STARTED)) {
        lifecycle.addObserver(`LegacySavedStateHandleController$tryToAddRecreator$1`(lifecycle, registry))
    } else {
        registry.d()
    }
}

/**
 * Same conversion as the Long overload of convertDurationUnit. 4611686018426999999 NANOSECONDS to
 * DAYS gives 53375, and Long.MAX_VALUE DAYS to NANOSECONDS saturates at Long.MAX_VALUE.
 */
fun convertDurationUnitOverflow(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
    return targetUnit.toTimeUnit().convert(value, sourceUnit.toTimeUnit())
}

/**
 * Unlike typeName, array classes use Class.name here, giving JVM forms such as [Ljava.lang.String;
 * for String[]; non-Class types use toString.
 */
fun typeToString(type: Type): String {
    return if (type is Class<*>) type.name else type.toString()
}

/**
 * Order matters. The restored bundle for key is consumed first, so a second call with the same key
 * gets null. The handle is then built from it and defaultArgs, the controller is attached through
 * b, and only after that is the recreator arranged.
 */
fun create(
    registry: SavedStateRegistry,
    lifecycle: Lifecycle,
    key: String,
    defaultArgs: Bundle?
): SavedStateHandleController {
    val restoredState = registry.consumeRestoredStateForKey(key)
    val handle = SavedStateHandle.createHandle(restoredState, defaultArgs)
    val controller = SavedStateHandleController(key, handle)
    controller.b(lifecycle, registry)
    tryToAddRecreator(lifecycle, registry)
    return controller
}

/**
 * Converts each element with toValue and wraps the results in an ArrayValue. Its type is computed
 * later, from the module's built-ins, as the primitive array type for kind. Elements that toValue
 * maps to null are dropped by mapNotNull.
 */
fun createArrayValue(items: List<*>, kind: PrimitiveType): ArrayValue =
    items.toList()
        .mapNotNull(::toValue)
        .let { ArrayValue(it) { module -> module.builtIns.getPrimitiveArrayKotlinType(kind) } }

/**
 * Maps a JVM constant to a ConstantValue. null gives NullValue; Byte, Short, Int, Long, Char and
 * String get their own value types; Float, Double and Boolean all go to vi.c_2. Primitive arrays
 * go through createArrayValue with their PrimitiveType. Object arrays and any other type return
 * null.
 */
fun toValue(value: Any?): ConstantValue<*>? = when (value) {
    null -> NullValue()
    is Byte -> ByteValue(value)
    is Short -> ShortValue(value)
    is Int -> IntValue(value)
    is Long -> LongValue(value)
    is Char -> CharValue(value)
    is Float -> vi.c_2(value)
    is Double -> vi.c_2(value)
    is Boolean -> vi.c_2(value)
    is String -> StringValue(value)
    is ByteArray -> createArrayValue(value.toList(), PrimitiveType.BYTE)
    is ShortArray -> createArrayValue(value.toList(), PrimitiveType.SHORT)
    is IntArray -> createArrayValue(value.toList(), PrimitiveType.INT)
    is LongArray -> createArrayValue(value.toList(), PrimitiveType.LONG)
    is CharArray -> createArrayValue(value.toList(), PrimitiveType.CHAR)
    is FloatArray -> createArrayValue(value.toList(), PrimitiveType.FLOAT)
    is DoubleArray -> createArrayValue(value.toList(), PrimitiveType.DOUBLE)
    is BooleanArray -> createArrayValue(value.toList(), PrimitiveType.BOOLEAN)
    else -> null
}

// Creates a continuation for this suspend function without intercepting it
fun <T> (suspend () -> T).createContinuation(completion: Continuation<T>): Continuation<Unit> =
    if (this is BaseContinuationImpl) {
        create(completion)
    } else {
        val context = completion.context
        if (context === EmptyCoroutineContext) {
            vg.b_2(this, completion)
        } else {
            vg.c_2(completion, context, this)
        }
    }

@JvmField
var cachedInstance: c1.e_2? = null

@JvmField
var enabled: Boolean = false

@JvmField
var cachedValue: y4.i_2? = null

lateinit var HEX_DIGITS: CharArray

/**
 * Same choice as the overload without a receiver, with receiver passed along. BaseContinuationImpl
 * uses create(receiver, completion); an identical EmptyCoroutineContext gets
 * EmptyContextSuspendLambda; any other context gets ContextSuspendLambda.
 */
fun <T, R> (suspend T.() -> R).createContinuation(
    receiver: T,
    completion: Continuation<R>
): Continuation<Unit> {
    return if (this is BaseContinuationImpl) {
        create(receiver, completion)
    } else {
        val context = completion.context
        if (context === EmptyCoroutineContext) EmptyContextSuspendLambda(
            this,
            receiver,
            completion
        ) else ContextSuspendLambda(
            completion,
            context,
            this,
            receiver
        )
    }
}

/**
 * Emits a vector GroupComponent under a VectorApplier and composes content as its children.
 * Parameters map to group properties by position, not by name. bgKey sets name, marginStartSize
 * rotation, marginEndSize pivotX and headerLineSize pivotY. widthSize sets scaleX, headerSize
 * scaleY, padStartSize translationX, padEndSize translationY and coverageRatios the clip path. The
 * defaults leave the group unscaled, untransformed and unclipped.
 */
@androidx.compose.runtime.Composable
public fun StyledPanel(
    bgKey: String = "",
    marginStartSize: Float = 0f,
    marginEndSize: Float = 0f,
    headerLineSize: Float = 0f,
    widthSize: Float = 1f,
    headerSize: Float = 1f,
    padStartSize: Float = 0f,
    padEndSize: Float = 0f,
    coverageRatios: List<PathNode> = listOf(),
    content: @androidx.compose.runtime.Composable () -> Unit,
) {
    // Each set in update writes its property when the node is created, and afterwards only when
    // the value differs from the last composition.
    ComposeNode<GroupComponent, VectorApplier>(
        factory = { GroupComponent() },
        update = {
            set(bgKey) { this.name = it }
            set(marginStartSize) { this.rotation = it }
            set(marginEndSize) { this.pivotX = it }
            set(headerLineSize) { this.pivotY = it }
            set(widthSize) { this.scaleX = it }
            set(headerSize) { this.scaleY = it }
            set(padStartSize) { this.translationX = it }
            set(padEndSize) { this.translationY = it }
            set(coverageRatios) { this.clipPathData = it }
        }
    ) {
        content()
    }
}

/**
 * Shortcut for kotlin.Result.failure; T must be given at the call site unless the expected type
 * supplies it.
 */
inline fun <T : Any> failure(exception: Throwable) = kotlin.Result.failure<T>(exception)

/**
 * Builds a parameterized type from a class and its Kotlin type arguments, listed innermost class
 * first. A top-level class has no owner, and a static nested class gets its raw declaring class as
 * owner. For an inner class, the first typeParameters.size arguments belong to it and the rest
 * recurse to the outer class. Outer<A>.Inner<B> arrives as [B, A] and becomes Inner<B> owned by
 * Outer<A>.
 */
fun createParameterizedType(jClass: Class<*>, arguments: List<KTypeProjection>): ParameterizedTypeImpl {
    val declaringClass = jClass.declaringClass
        ?: return ParameterizedTypeImpl(jClass, null, arguments.map { it.javaType })
    if (java.lang.reflect.Modifier.isStatic(jClass.modifiers)) {
        return ParameterizedTypeImpl(jClass, declaringClass, arguments.map { it.javaType })
    }
    // Inner class: the trailing arguments belong to the enclosing class.
    val length = jClass.typeParameters.size
    return ParameterizedTypeImpl(
        jClass,
        createParameterizedType(declaringClass, arguments.subList(length, arguments.size)),
        arguments.subList(0, length).map { it.javaType }
    )
}

/**
 * Vertical lazy grid whose slot-sizing lambda is remembered with columns, horizontalArrangement
 * and contentPadding as keys, so it is rebuilt only when one of them changes. The other parameters
 * go straight to LazyGrid with isVertical true. The default vertical arrangement follows
 * reverseLayout: Top normally, Bottom when reversed.
 */
@Composable
fun VerticalGrid(
    columns: GridCells,
    modifier: Modifier = Modifier,
    state: LazyGridState = rememberLazyGridState(),
    contentPadding: PaddingValues = PaddingValues(0.dp),
    reverseLayout: Boolean = false,
    verticalArrangement: Arrangement.Vertical = if (!reverseLayout) Arrangement.Top else Arrangement.Bottom,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    flingBehavior: FlingBehavior = ScrollableDefaults.flingBehavior(),
    userScrollEnabled: Boolean = true,
    content: LazyGridScope.() -> Unit,
) {
    val slotSizesSums: Density.(Constraints) -> List<Int> =
        remember(columns, horizontalArrangement, contentPadding) {
            { constraints -> gridSlotSizes(contentPadding, columns, horizontalArrangement, constraints) }
        }
    LazyGrid(
        modifier,
        state,
        slotSizesSums,
        contentPadding,
        reverseLayout,
        /* isVertical = */ true,
        flingBehavior,
        userScrollEnabled,
        verticalArrangement,
        horizontalArrangement,
        content
    )
}

// Shifts the value left by one and sets the lowest bit.
fun encodeMillisDuration(millis: Long): Long = (millis shl 1) + 1L

/**
 * Cached Canvas barrier methods, filled by invokeReorderBarrier on its first call below API 29 and
 * read on every call after that.
 */
@JvmField
var reorderBarrierMethod: Method? = null

@JvmField
var inorderBarrierMethod: Method? = null

/**
 * Set true after the first lookup even when the lookup failed. A failed lookup is never retried,
 * and later calls find null methods and do nothing.
 */
@JvmField
var reorderBarrierReady: Boolean = false

/**
 * Shows text as a bordered, clickable tile. Its width and height come from the dimensions, and its
 * border uses the divider color at borderWidth. onClick is optional and defaults to ld.m_2.a.
 * Slots: text in 0xe, onClick in 0x70.
 */
fun SectionTitle(text: String, onClick: kotlin.jvm.functions.Function0?, composer: Composer, changed: Int, defaultMask: Int) {
    val composerImpl = composer as h0.v_2
    composerImpl.g0(-1703604253)
    // Compose change flags: which arguments are known to be unchanged
    var dirty: Int
    if ((defaultMask and 1) != 0) {
        dirty = changed or 6
    } else if ((changed and 0xe) == 0) {
        dirty = changed or (if (composerImpl.e(text)) 4 else 2)
    } else {
        dirty = changed
    }
    val onClickDefaulted = defaultMask and 2
    var clickAction: kotlin.jvm.functions.Function0?
    if (onClickDefaulted != 0) {
        dirty = dirty or 0x30
        clickAction = onClick
    } else if ((changed and 0x70) == 0) {
        clickAction = onClick
        dirty = dirty or (if (composerImpl.e(onClick)) 32 else 16)
    } else {
        clickAction = onClick
    }
    if ((dirty and 0x5b) == 18 && composerImpl.C()) {
        composerImpl.Y()
    } else {
        clickAction = if (onClickDefaulted != 0) ld.m_2.a else clickAction
        ThemeAccess.dimensions(composerImpl)
        val borderWidth = Dimens.borderWidth
        val border = z8.b_2.f(z8.b_2.a0(R.color.dividerColor, composerImpl), borderWidth)
        val colors = d0.c0_2.a(y0.r_2.g, 0L, 0L, composerImpl, 6, 14)
        val modifierCompanion = t0.h_2.a
        ThemeAccess.dimensions(composerImpl)
        val widthModifier = i1_2.r(modifierCompanion, Dimens.tileWidth)
        ThemeAccess.dimensions(composerImpl)
        val sizeModifier = i1_2.k(widthModifier, Dimens.tileHeight)
        ThemeAccess.dimensions(composerImpl)
        // The flags for the tile move onClick's slot down into the first position, because
        // clickAction is the tile's first argument. (dirty shr 3) and 0xe turns 16, onClick
        // unchanged, into 2.
        b7.a_2.b0(clickAction, sizeModifier, a0.h_2.a(Dimens.itemSpacing), border, colors,
            z8.b_2.b0(composerImpl, -676101291, sa.j_2(text, dirty, 4)), composerImpl,
            ((dirty shr 3) and 0xe) or 0x30000000)
    }
    val scope = composerImpl.v()
    if (scope != null) {
        scope.d = a4_2(text, clickAction, changed, defaultMask, 14)
    }
}

// Values that fit as nanoseconds are stored as nanoseconds, the rest as clamped milliseconds.
fun fromMillis(milliseconds: Long): Long {
    // 1500 milliseconds pass the ih.l_2 test built from ±4611686018426, become 1500000000 ns, and
    // are stored by doubleRaw as 3000000000. Values outside go through y4.f_2.t and toOddLong.
    return if (ih.l_2(-4611686018426L, 4611686018426L).k(milliseconds)) doubleRaw(milliseconds * 1000000)
    else toOddLong(y4.f_2.t(milliseconds, -4611686018427387903L, 4611686018427387903L))
}

/**
 * Emits a vector path node and pushes all fourteen path attributes to it. defaultMask values 2 up
 * to 8192 default every argument after pathData: fill type 0, empty name, no colors, alphas 1,
 * stroke width 0, cap and join 0, miter 4, trim from 0 to 1 with offset 0. There is no skip
 * branch, so each composition runs every setter.
 */
fun vectorPath(
    pathData: List<*>,
    pathFillType: Int,
    nameStrResId: String?,
    fillColorICon: y0.n_2?,
    fillAlpha: Float,
    strokeColorICon: y0.n_2?,
    strokeAlpha: Float,
    strokeLineWidth: Float,
    strokeLineCap: Int,
    strokeLineJoin: Int,
    strokeLineMiter: Float,
    trimPathStart: Float,
    trimPathEnd: Float,
    trimPathOffset: Float,
    composer: Composer,
    changed: Int,
    changed1: Int,
    defaultMask: Int
) {
    var pathFillType: Int = pathFillType
    var nameStrResId: String? = nameStrResId
    var fillColorICon: y0.n_2? = fillColorICon
    var fillAlpha: Float = fillAlpha
    var strokeColorICon: y0.n_2? = strokeColorICon
    var strokeAlpha: Float = strokeAlpha
    var strokeLineWidth: Float = strokeLineWidth
    var strokeLineCap: Int = strokeLineCap
    var strokeLineJoin: Int = strokeLineJoin
    var strokeLineMiter: Float = strokeLineMiter
    var trimPathStart: Float = trimPathStart
    var trimPathEnd: Float = trimPathEnd
    var trimPathOffset: Float = trimPathOffset
    val composerImpl = composer as h0.v_2
    composerImpl.g0(-1478270750)
    if ((defaultMask and 2) != 0) pathFillType = 0
    if ((defaultMask and 4) != 0) nameStrResId = ""
    if ((defaultMask and 8) != 0) fillColorICon = null
    if ((defaultMask and 16) != 0) fillAlpha = 1.0f
    if ((defaultMask and 32) != 0) strokeColorICon = null
    if ((defaultMask and 64) != 0) strokeAlpha = 1.0f
    if ((defaultMask and 128) != 0) strokeLineWidth = 0.0f
    if ((defaultMask and 256) != 0) strokeLineCap = 0
    if ((defaultMask and 512) != 0) strokeLineJoin = 0
    if ((defaultMask and 1024) != 0) strokeLineMiter = 4.0f
    if ((defaultMask and 2048) != 0) trimPathStart = 0.0f
    if ((defaultMask and 4096) != 0) trimPathEnd = 1.0f
    if ((defaultMask and 8192) != 0) trimPathOffset = 0.0f
    val factory = c1.r0_2.a
    composerImpl.f0(1886828752)
    // Requires a c1.d0_2 applier, with the same failure path as EmbeddedView.
    if (composerImpl.a !is c1.d0_2) {
        gl.h_2.H1()
        throw NullPointerException()
    }
    composerImpl.d0()
    if (composerImpl.L) {
        composerImpl.k(s.e0(factory, 3))
    } else {
        composerImpl.v0()
    }
    gl.h_2.C2(composerImpl, nameStrResId, c1.x0_2.a)
    gl.h_2.C2(composerImpl, pathData, c1.y0_2.a)
    gl.h_2.C2(composerImpl, y0.c0_2(pathFillType), c1.z0_2.a)
    gl.h_2.C2(composerImpl, fillColorICon, c1.a1_2.a)
    gl.h_2.C2(composerImpl, fillAlpha, c1.b1_2.a)
    gl.h_2.C2(composerImpl, strokeColorICon, c1.c1_2.a)
    gl.h_2.C2(composerImpl, strokeAlpha, c1.d1_2.a)
    gl.h_2.C2(composerImpl, strokeLineWidth, c1.e1_2.a)
    gl.h_2.C2(composerImpl, y0.n0_2(strokeLineJoin), c1.f1_2.a)
    gl.h_2.C2(composerImpl, y0.m0_2(strokeLineCap), c1.s0_2.a)
    gl.h_2.C2(composerImpl, strokeLineMiter, c1.t0_2.a)
    gl.h_2.C2(composerImpl, trimPathStart, c1.u0_2.a)
    gl.h_2.C2(composerImpl, trimPathEnd, c1.v0_2.a)
    gl.h_2.C2(composerImpl, trimPathOffset, c1.w0_2.a)
    composerImpl.r(true)
    composerImpl.r(false)
    val scope = composerImpl.v()
    if (scope != null) {
        scope.d = c1.g1_2(pathData, pathFillType, nameStrResId, fillColorICon, fillAlpha, strokeColorICon, strokeAlpha,
            strokeLineWidth, strokeLineCap, strokeLineJoin, strokeLineMiter, trimPathStart, trimPathEnd, trimPathOffset,
            changed, changed1, defaultMask)
    }
}

/**
 * Shifts left by one, so the low bit is always 0: 3 becomes 6. encodeMillisDuration sets that bit
 * to 1 instead, so results of the two differ in the low bit. Values beyond plus or minus 2^62 lose
 * their top bit.
 */
fun doubleRaw(value: Long): Long {
    return value shl 1
}

/**
 * On API 29 and above the call goes to y0.q_2.a.a. Below that, the Canvas methods
 * insertReorderBarrier and insertInorderBarrier are looked up by reflection on the first call and
 * made accessible. beforeContent true invokes the reorder barrier, and false invokes the inorder
 * one. Lookup and call failures are caught, so the call then has no effect.
 */
fun invokeReorderBarrier(canvas: Canvas, beforeContent: Boolean) {
    val sdkInt = Build.VERSION.SDK_INT
    if (sdkInt >= 29) {
        y0.q_2.a.a(canvas, beforeContent)
    } else {
        if (!reorderBarrierReady) {
            try {
                val inorderMethod: Method?
                if (sdkInt == 28) {
                    // Looked up through reflection on getDeclaredMethod itself
                    val getDeclaredMethod = Class::class.java.getDeclaredMethod("getDeclaredMethod", String::class.java,
                        arrayOfNulls<Class<*>>(0).javaClass)
                    // On the API 28 path, a missing method surfaces as InvocationTargetException
                    // from the reflected getDeclaredMethod, which is caught alongside
                    // NoSuchMethodException.
                    reorderBarrierMethod = getDeclaredMethod.invoke(Canvas::class.java, "insertReorderBarrier",
                        arrayOfNulls<Class<*>>(0)) as Method?
                    inorderMethod = getDeclaredMethod.invoke(Canvas::class.java, "insertInorderBarrier",
                        arrayOfNulls<Class<*>>(0)) as Method?
                } else {
                    reorderBarrierMethod = Canvas::class.java.getDeclaredMethod("insertReorderBarrier")
                    inorderMethod = Canvas::class.java.getDeclaredMethod("insertInorderBarrier")
                }
                // If the reorder lookup succeeds but the inorder one throws, reorderBarrierMethod
                // stays set and inorderBarrierMethod stays null, so only calls with beforeContent
                // true have an effect.
                inorderBarrierMethod = inorderMethod
                val reorderMethod = reorderBarrierMethod
                if (reorderMethod != null) {
                    reorderMethod.isAccessible = true
                }
                val inorderAccessible = inorderBarrierMethod
                if (inorderAccessible != null) {
                    inorderAccessible.isAccessible = true
                }
            } catch (e: IllegalAccessException) {
            } catch (e: InvocationTargetException) {
            } catch (e: NoSuchMethodException) {
            }
            reorderBarrierReady = true
        }
        try {
            if (beforeContent) {
                val reorderMethod = reorderBarrierMethod
                if (reorderMethod != null) {
                    reorderMethod.invoke(canvas)
                }
            }
            if (!beforeContent) {
                val inorderMethod = inorderBarrierMethod
                if (inorderMethod != null) {
                    inorderMethod.invoke(canvas)
                }
            }
        } catch (e: IllegalAccessException) {
        } catch (e: InvocationTargetException) {
        }
    }
}

/**
 * Structural equality of reflection types. Identical references match, and classes use equals.
 * Parameterized types need owners that are both null or equal, equal raw types, and argument
 * arrays equal element by element under their own equals, not typesEqual. Generic arrays compare
 * components recursively, wildcards compare both bound arrays, and type variables need the same
 * declaration object and name. Any other pairing, including a null a against a non-null type, is
 * false.
 */
fun typesEqual(a: Type?, ownerType: Type?): Boolean {
    if (a === ownerType) {
        return true
    }
    if (a is Class<*>) {
        return a == ownerType
    }
    if (a is ParameterizedType) {
        if (ownerType !is ParameterizedType) {
            return false
        }
        val firstOwner = a.ownerType
        val secondOwner = ownerType.ownerType
        return (firstOwner === secondOwner || (firstOwner != null && firstOwner == secondOwner))
                && a.rawType == ownerType.rawType
                && Arrays.equals(a.actualTypeArguments, ownerType.actualTypeArguments)
    }
    if (a is GenericArrayType) {
        if (ownerType !is GenericArrayType) {
            return false
        }
        return typesEqual(a.genericComponentType, ownerType.genericComponentType)
    }
    if (a is WildcardType) {
        if (ownerType !is WildcardType) {
            return false
        }
        return Arrays.equals(a.upperBounds, ownerType.upperBounds)
                && Arrays.equals(a.lowerBounds, ownerType.lowerBounds)
    }
    if (a is TypeVariable<*>) {
        if (ownerType !is TypeVariable<*>) {
            return false
        }
        return a.genericDeclaration === ownerType.genericDeclaration && a.name == ownerType.name
    }
    return false
}

/**
 * Builds a rectangle from a packed offset and a packed size. The first two values are
 * x0.c_2.d(offset) and x0.c_2.e(offset); the last two add x0.f_2.d(size) and x0.f_2.b(size) to
 * them. Offset values 10 and 20 with size values 30 and 40 give 10, 20, 40, 60.
 */
fun rectFromOffsetAndSize(offset: Long, size: Long): x0.d_2 {
    val left = x0.c_2.d(offset)
    val top = x0.c_2.e(offset)
    val offsetX = x0.c_2.d(offset)
    val right = x0.f_2.d(size) + offsetX
    val offsetY = x0.c_2.e(offset)
    val bottom = x0.f_2.b(size) + offsetY
    return x0.d_2(left, top, right, bottom)
}

/**
 * Joins elements with commas, with no spaces or brackets; the empty appends at both ends add
 * nothing. CharSequence and Char elements are appended directly and others through toString. A
 * null element is appended as the text null, so 1, a, null gives 1,a,null, and an empty list gives
 * an empty string.
 */
fun List<Any?>.joinList(): String {
    val builder = StringBuilder()
    builder.append("")
    val size = this.size
    var count = 0
    for (index in 0 until size) {
        val element = this[index]
        if (++count > 1) {
            builder.append(",")
        }
        val isCharSequence = if (element != null) element is CharSequence else true
        if (isCharSequence) {
            builder.append(element as CharSequence?)
        } else if (element is Char) {
            builder.append(element)
        } else {
            builder.append(element.toString())
        }
    }
    builder.append("")
    return builder.toString()
}

// Adds the nearest match below each child, descending into children that have none.
fun LayoutNode.collectRoutes(list: MutableList<m1_2>) {
    // Children are visited in the order p() returns them, depth first, and matches are appended to
    // list without clearing it.
    p().forEach { child ->
        val found = child.findFocusTarget()
        if (found != null) {
            list.add(found)
        } else {
            child.collectRoutes(list)
        }
    }
}
