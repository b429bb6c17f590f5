package app.reflect

import android.os.Bundle
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.ContentAlpha
import androidx.compose.material.DefaultRadioButtonColors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.AndroidCanvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.`LegacySavedStateHandleController$tryToAddRecreator$1`
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.SavedStateHandleController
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
import de.db.dbs.zalbevik.R
import de.db.dbs.traviolib.api.v1.model.HistoryMonthly
import java.lang.reflect.Method
import java.lang.reflect.Type
import kotlin.reflect.GenericArrayTypeImpl
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import kotlin.reflect.KVariance
import kotlin.reflect.TypeVariableImpl
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

@JvmField
var cachedMethod: Method? = null

@JvmField
var alternateCachedMethod: Method? = null

lateinit var emptyKey: m6.b_2

lateinit var removedTaskMarker: androidx.appcompat.widget.m_2

lateinit var closedEmptyMarker: androidx.appcompat.widget.m_2

@Composable
fun radioButtonColors(
    selectedColor: Color = MaterialTheme.colors.secondary
): DefaultRadioButtonColors {
    val unselectedColor = MaterialTheme.colors.onSurface.copy(alpha = 0.6f)
    val disabledColor = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.disabled)
    // Keyed on the three colors, so the same instance is reused until the theme colors change.
    return remember(selectedColor, unselectedColor, disabledColor) {
        DefaultRadioButtonColors(selectedColor, unselectedColor, disabledColor)
    }
}

fun Int.toDuration(unit: DurationUnit): Long {
    // An Int in SECONDS or finer always fits in Long nanoseconds (2147483647 s is about 2.1e18
    // ns), so no range check is needed; coarser units go through the Long path, which checks the
    // range.
    return if (unit <= DurationUnit.SECONDS) {
        durationOfNanos(convertDurationUnitOverflow(toLong(), unit, DurationUnit.NANOSECONDS))
    } else {
        toLong().toDuration(unit)
    }
}

fun newInstance(): y.g_2 {
    return y.g_2()
}

fun computeJavaType(type: KType, forceWrapper: Boolean): Type {
    val classifier = type.classifier
    if (classifier is KTypeParameter) {
        return TypeVariableImpl(classifier)
    }
    if (classifier !is KClass<*>) {
        throw UnsupportedOperationException("Unsupported type classifier: $type")
    }
    // forceWrapper selects the boxed class, e.g. java.lang.Integer instead of int.
    val jClass: Class<*> = if (forceWrapper) classifier.javaObjectType else classifier.java
    val arguments = type.arguments
    if (arguments.isEmpty()) {
        return jClass
    }
    if (jClass.isArray) {
        // Primitive arrays such as IntArray are already exact Java types, and their type arguments
        // are ignored.
        if (jClass.componentType.isPrimitive) {
            return jClass
        }
        val projection = arguments.singleOrNull()
            ?: throw IllegalArgumentException("kotlin.Array must have exactly one type argument: $type")
        return when (projection.variance) {
            // A star projection (null variance) or an in-projection erases to the raw array class.
            null, KVariance.IN -> jClass
            KVariance.INVARIANT, KVariance.OUT -> {
                // For INVARIANT and OUT the projection always has a type, so the non-null
                // assertion holds.
                val javaElementType = computeJavaType(projection.type!!, false)
                // If the element type is a plain class, the array class is already exact; only a
                // generic element needs a GenericArrayType.
                if (javaElementType is Class<*>) jClass else GenericArrayTypeImpl(javaElementType)
            }
        }
    }
    return createPossiblyInnerType(jClass, arguments)
}

fun Long.toDuration(unit: DurationUnit): Long {
    // Only magnitudes whose nanosecond count stays within ±4611686018426999999 are kept as
    // nanoseconds; for SECONDS that bound truncates to 4611686018, so 4611686018 s is stored in
    // nanos and 4611686019 s falls through to millis.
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

fun ActualCanvas(image: ImageBitmap): AndroidCanvas {
    val canvas = AndroidCanvas()
    canvas.internalCanvas = android.graphics.Canvas(image.asAndroidBitmap())
    return canvas
}

fun convertDurationUnit(value: Double, sourceUnit: DurationUnit, targetUnit: DurationUnit): Double {
    // TimeUnit.convert truncates, so this is 0 when the source is finer than the target; e.g.
    // SECONDS to MILLISECONDS gives 1000, but MILLISECONDS to SECONDS gives 0.
    val sourceInTargets = targetUnit.toTimeUnit().convert(1L, sourceUnit.toTimeUnit())
    if (sourceInTargets > 0L) {
        return value * sourceInTargets
    }
    // The finer-source case divides by the inverse factor instead: 1500.0 ms to SECONDS is 1500.0
    // / 1000 = 1.5.
    return value / sourceUnit.toTimeUnit().convert(1L, targetUnit.toTimeUnit())
}

fun HistoryMonthly.toMonthlyHistoryItem(): MonthlyHistoryItem {
    return MonthlyHistoryItem(
        yearMonth = yearMonth,
        ticketSummary = ticketSummary,
        billingList = billingList,
        ticketDetails = ticketDetails,
        currentBillingCode = currentBillingCode
    )
}

@Composable
fun DrawCanvas(
    modifier: Modifier,
    onDraw: DrawScope.() -> Unit
) {
    Spacer(modifier.drawBehind(onDraw))
}

fun convertDurationUnit(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
    // TimeUnit.convert truncates toward zero and saturates at Long.MIN_VALUE or Long.MAX_VALUE on
    // overflow.
    return targetUnit.toTimeUnit().convert(value, sourceUnit.toTimeUnit())
}

fun tryToAddRecreator(lifecycle: Lifecycle, registry: SavedStateRegistry) {
    val currentState = lifecycle.currentState
    // Only when the state is neither INITIALIZED nor at least STARTED is the work deferred to an
    // observer; otherwise registry.d() runs immediately.
    if (currentState != Lifecycle.State.INITIALIZED && !currentState.isAtLeast(Lifecycle.State.STARTED)) {
        lifecycle.addObserver(`LegacySavedStateHandleController$tryToAddRecreator$1`(lifecycle, registry))
    } else {
        registry.d()
    }
}

@Composable
fun CheckInAnimation(
    modifier: Modifier = Modifier,
    viewModel: CheckInViewModel,
    onCheckInSuccessful: () -> Unit,
    onCheckInError: () -> Unit
) {
    val loadingComposition = rememberLottieComposition(LottieCompositionSpec.Asset("checkin_anim.json"))
    val successComposition = rememberLottieComposition(LottieCompositionSpec.Asset("checkin_anim_success.json"))
    val failedComposition = rememberLottieComposition(LottieCompositionSpec.Asset("checkin_anim_fail.json"))
    val animationState = animateLottieCompositionAsState(successComposition.value, iterations = 1)
    val loadingText = stringResource(R.string.check_in_loading)
    var statusText by remember { mutableStateOf(loadingText) }

    // A constant key runs checkIn once while this composable stays in composition.
    LaunchedEffect(true) {
        viewModel.checkIn()
    }
    // The effect restarts whenever either flag changes; success is checked first, so it wins if
    // both are set.
    LaunchedEffect(viewModel.isCheckInSuccessful, viewModel.isCheckInFailed) {
        if (viewModel.isCheckInSuccessful) {
            onCheckInSuccessful()
        } else if (viewModel.isCheckInFailed) {
            onCheckInError()
        }
    }

    Box(modifier = v.i1_2.h(modifier), contentAlignment = ni.i_2.l) {
        Image(
            painter = painterResource(R.drawable.ic_checkin_animation_background),
            contentDescription = null,
            modifier = Modifier.matchParentSize(),
            contentScale = gj.b_2.x
        )
        Text(
            text = statusText,
            modifier = Modifier
                .align(ni.i_2.m)
                .padding(top = currentDimens().statusTextTopPadding)
                .padding(horizontal = currentDimens().statusTextHorizontalPadding),
            color = MaterialTheme.colors.checkInStatusText,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.checkInStatus
        )
        // statusText is written during composition, so the label follows the same branch as the
        // animation shown.
        if (viewModel.isCheckInSuccessful) {
            statusText = stringResource(R.string.check_in_loading_success)
            LottieAnimation(
                composition = successComposition.value,
                progress = { animationState.progress },
                modifier = Modifier.align(Alignment.Center)
            )
        } else if (!viewModel.isCheckInFailed) {
            LottieAnimation(
                composition = loadingComposition.value,
                modifier = Modifier.align(Alignment.Center),
                iterations = LottieConstants.IterateForever
            )
        } else {
            statusText = stringResource(R.string.check_in_loading_failed)
            LottieAnimation(
                composition = failedComposition.value,
                progress = { animationState.progress },
                modifier = Modifier.align(Alignment.Center)
            )
        }
        Image(
            painter = painterResource(R.drawable.ic_checkin_animation_logo),
            contentDescription = "Logo",
            modifier = Modifier
                .align(ni.i_2.s)
                .padding(bottom = currentDimens().logoBottomPadding)
        )
    }
}

fun convertDurationUnitOverflow(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
    return targetUnit.toTimeUnit().convert(value, sourceUnit.toTimeUnit())
}

fun typeToString(type: Type): String {
    // Class.name gives the binary name, e.g. "[I" for an int array, while other Type
    // implementations use their own toString.
    return if (type is Class<*>) type.name else type.toString()
}

@Composable
fun CheckedInBox(
    modifier: Modifier = Modifier,
    checkedIn: () -> Unit
) {
    val offset = remember { Animatable(0f) }
    val scale = remember { Animatable(1f) }
    // Larger font scales get the larger content size.
    val contentSize = if (LocalConfiguration.current.fontScale > 1.2f) {
        LocalDimens.current.checkedInContentSizeLargeFont
    } else {
        LocalDimens.current.checkedInContentSize
    }
    val minWidth = LocalDimens.current.checkedInMinWidth
    val maxWidth = LocalDimens.current.checkedInMaxWidth
    Box(
        modifier = modifier.widthIn(min = minWidth, max = maxWidth),
        contentAlignment = ni.i_2.o
    ) {
        CheckedInContent(contentSize, scale, offset, checkedIn)
    }
}

fun create(
    registry: SavedStateRegistry,
    lifecycle: Lifecycle,
    key: String,
    defaultArgs: Bundle?
): SavedStateHandleController {
    // Consuming removes the restored entry, so a later call with the same key gets null.
    val restoredState = registry.consumeRestoredStateForKey(key)
    val handle = SavedStateHandle.createHandle(restoredState, defaultArgs)
    val controller = SavedStateHandleController(key, handle)
    controller.b(lifecycle, registry)
    tryToAddRecreator(lifecycle, registry)
    return controller
}
