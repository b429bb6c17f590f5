/*
 * Collects top-level helpers for argument checks, clamping, collection-to-array conversion, theme
 * wrapping and text layout, together with the composables of a time picker dialog.
 * DialogScope.TimePicker coerces the start time into the allowed range and holds it in one
 * remembered TimePickerState. PickerSection then draws the optional title, TimeDisplay and a dial
 * chosen by the state's current screen. The chosen time reaches onAction either through the
 * dialog's confirm callback or on each change of the selected time. The shared fields serve as
 * reusable results: emptyObjects and emptyParts are returned for empty input, and sharedHolder
 * builds every StaticLayout.
 */
package app.timepicker2

import android.content.Context
import android.graphics.Shader
import android.text.Layout
import android.text.StaticLayout
import android.text.TextDirectionHeuristic
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.Toolbar
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.paddingFromBaseline
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import bytes.Buffer
import com.mapbox.maps.R
import dialog.DialogScope
import dialog.DialogScopeImpl
import graphics.ComplexColor
import java.io.EOFException
import java.time.LocalTime
import kotlin.random.Random
import kotlin.random.nextInt
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import layout.LayoutState
import naming.ClassNames
import overscroll.EdgeEffectOverscroll
import overscroll.Overscroll
import overscroll.OverscrollLocals
import overscroll.SettingsObject
import qualifier.Qualifier
import qualifier.StationKey
import runtime.ObjectPool
import serial.CachedNames
import serial.Layer
import textlayout.StaticLayoutFactory
import textlayout.StaticLayoutParams
import textpaint.AndroidTextPaint
import app.timepicker.AlwaysTrueFilter
import timepicker.ClockFace
import timepicker.ExtendedHourLabel
import timepicker.HourLabel
import timepicker.IgnoreTimeChange
import timepicker.MinuteFilter
import timepicker.MinuteLabel
import app.timepicker.NoOpAction
import app.timepicker.NoOpIntAction
import timepicker.TimePickerActions
import app.timepicker.TimePickerColors
import timepicker.TimePickerSelections
import app.timepicker.TimePickerState
import timeutil.isAM
import ui.isSmallDevice
import androidx.room.e0 as RoomBuilder
import de.db.dbs.zalbevik.R as AppR

@JvmField
val objectPool: ObjectPool = ObjectPool(5)

@JvmField
var sharedLayoutState: LayoutState? = null

/**
 * Returned by toArrayOrEmpty for every null or empty list, so all such calls share this one
 * zero-length array.
 */
@JvmField
val emptyParts: Array<Layer> = arrayOf()

/**
 * resolveThemedContext reads these by index: 0 is the platform theme attribute and 1 the library
 * one, and index 1 is used only when index 0 resolves to 0.
 */
@JvmField
val themeAttrs = intArrayOf(android.R.attr.theme, R.attr.theme)

/**
 * The single attribute resolveThemedContext reads at index 0 to find the overlay style to wrap a
 * context with.
 */
@JvmField
val overlayAttrs = intArrayOf(AppR.attr.materialThemeOverlay)

/**
 * Returned by toObjectArray whenever the collection is empty or its iterator yields nothing.
 */
@JvmField
val emptyObjects: Array<Any?> = arrayOf()

/**
 * The one factory that buildStaticLayout hands every StaticLayoutParams to.
 */
@JvmField
val sharedHolder: StaticLayoutFactory = StaticLayoutFactory()

@JvmField
val defaultSpec: LayoutSpec = LayoutSpec(null, null)

@JvmField
var currentLayoutState: LayoutSpec? = null

/**
 * Scans only the toolbar's direct children, not nested views, and keeps them in child order.
 * TextUtils.equals compares text contents and treats two nulls as equal. The list is empty when
 * nothing matches or the toolbar has no children.
 */
fun findTextViews(toolbar: Toolbar, sequence: CharSequence): ArrayList<TextView> {
    val list = ArrayList<TextView>()

    val size = toolbar.childCount
    for (index in 0..(size - 1)) {
        val childAt = toolbar.getChildAt(index)
        if (childAt is TextView) {
            val textView = childAt
            if (TextUtils.equals(textView.text, sequence)) {
                list.add(textView as TextView)
            }
        }
    }
    return list
}

/**
 * The qualifier must be null or a StationKey, because any other type makes the cast throw. With a
 * key value "a", the result is the class's full name followed by "::a". With a null qualifier or a
 * null value, it is the bare full name.
 */
fun formatClassTag(clazz: KClass<*>, qualifier: Qualifier?): String {
    val value = (qualifier as StationKey?)?.value
    return if (value != null) {
        ClassNames.fullName(clazz) + "::" + value
    } else {
        ClassNames.fullName(clazz)
    }
}

/**
 * Copies at most the first 64 bytes into a separate prefix buffer and decodes at most 16 code
 * points from it. Any control character other than whitespace means not text. An empty source
 * reads nothing and returns true, and an EOFException while decoding returns false.
 */
fun looksLikeText(source: Buffer): Boolean {
    try {
        val prefix = Buffer()
        val size = source.size
        source.copyTo(prefix, 0L, if (size > 64L) 64L else size)
        var index = 0
        // The counter is raised before decoding, so the loop body runs at most 16 times, and it
        // stops earlier once the prefix runs out.
        while (index < 16) {
            index++
            if (prefix.exhausted()) {
                break
            }
            val codePoint: Int = prefix.readUtf8CodePoint()
            if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                return false
            }
        }
        return true
    } catch (e: EOFException) {
        return false
    }
}

/**
 * Returns null for a null list and for an empty list. Every entry must be non-empty, otherwise
 * requireArgument throws IllegalArgumentException. The LinkedHashSet drops duplicates while
 * keeping first-seen order, so ["a", "b", "a"] becomes "a b".
 */
fun joinScopes(list: List<String>?): String? {
    if (list == null) {
        return null
    }
    val scopes = LinkedHashSet<String>()
    for (scope in list) {
        requireArgument(
            "individual scopes cannot be null or empty",
            !TextUtils.isEmpty(scope as CharSequence)
        )
        scopes.add(scope)
    }
    return if (scopes.isEmpty()) null else TextUtils.join(" ", scopes)
}

/**
 * Only a KClass classifier is accepted. A type parameter, as captured from a non-reified generic
 * function, throws with advice to pass a serializer or reify the call. Any other classifier, null
 * included, throws the generic message.
 */
fun requireKClass(type: KType): KClass<*> {
    val classifier = type.classifier
    if (classifier is KClass<*>) {
        return classifier
    } else if (classifier is KTypeParameter) {
        throw IllegalStateException(
            ("Captured type parameter $classifier from generic non-reified function. Such functionality cannot be supported as " + ("$classifier is erased, either specify serializer explicitly or make " + "calling function inline with reified $classifier")).toString()
        )
    } else {
        throw IllegalStateException(("Only KClass supported as classifier, got $classifier").toString())
    }
}

/**
 * A shader takes precedence over the colour. Without a shader, a colour of 0 yields null rather
 * than a transparent SolidColor, and any other value becomes a SolidColor built from the ARGB int.
 */
fun toBrush(complexColor: ComplexColor): Brush? {
    val shader = complexColor.shader as Shader?
    return if (shader != null || complexColor.color != 0) {
        if (shader != null) {
            ShaderBrush(shader)
        } else {
            SolidColor(Color(complexColor.color))
        }
    } else {
        null
    }
}

/**
 * The effect is remembered with the context and config as keys, so it is rebuilt only when one of
 * them changes. A null config gives the shared no-op effect.
 */
@Composable
fun rememberOverscrollEffect(): Overscroll {
    val context = LocalContext.current
    val config = OverscrollLocals.LocalOverscrollConfig.current

    return remember(context, config) {
        if (config != null) EdgeEffectOverscroll(context, config) else SettingsObject.noOpEffect
    }
}

/**
 * Random.nextInt throws IllegalArgumentException for an empty range. That exception is rethrown as
 * NoSuchElementException with the same message.
 */
fun nextRandomInt(random: Random, range: IntRange): Int {
    try {
        return random.nextInt(range)
    } catch (e: IllegalArgumentException) {
        throw NoSuchElementException(e.message)
    }
}

/**
 * Keeps the range's first and last values and applies a positive step, negated when the range's
 * own step is not positive. For example, 1..10 with step 3 gives 1, 4, 7, 10, and a step of 0 or
 * less throws.
 */
fun withStep(range: IntRange, step: Int): IntProgression {
    if (step <= 0) {
        throw IllegalArgumentException("Step must be positive, was: $step.")
    }
    return IntProgression.fromClosedRange(range.first, range.last, if (range.step <= 0) -step else step)
}

/**
 * The default start time is the current time with seconds and nanoseconds dropped, and the default
 * range covers the whole day.
 */
@Composable
fun DialogScope.TimePicker(
    time: LocalTime = LocalTime.now().let { LocalTime.of(it.hour, it.minute) },
    title: String = "SELECT TIME",
    colors: TimePickerColors = TimePickerColors(
        MaterialTheme.colors.primary.copy(alpha = 0.3f),
        MaterialTheme.colors.onBackground.copy(alpha = 0.3f),
        MaterialTheme.colors.onPrimary,
        MaterialTheme.colors.onBackground,
        Color.Transparent,
        MaterialTheme.colors.primary,
        MaterialTheme.colors.onPrimary,
        MaterialTheme.colors.onBackground,
        MaterialTheme.colors.onBackground
    ),
    waitForConfirmation: Boolean = true,
    range: ClosedRange<LocalTime> = LocalTime.MIN..LocalTime.MAX,
    is24Hour: Boolean = false,
    onAction: (LocalTime) -> Unit = IgnoreTimeChange
) {
    // The state is remembered without keys, so after the first composition new values for time,
    // colors, range or is24Hour are ignored. The start time is coerced first, so 07:30 with a
    // range of 08:00..18:00 starts at 08:00.
    val state = remember {
        TimePickerState(colors, coerceTimeInRange(time, range) as LocalTime, range, is24Hour)
    }

    // With confirmation, onAction receives the state's selected time only when the dialog's
    // confirm callback runs. This branch requires the scope to be a DialogScopeImpl, or the cast
    // throws.
    if (waitForConfirmation) {
        (this as DialogScopeImpl).addConfirmCallback { onAction(state.selectedTime) }
    } else {
        // Without confirmation, the effect is keyed on the selected time, so onAction runs on
        // first composition and again after every change. There is nothing to release on dispose.
        DisposableEffect(state.selectedTime) {
            onAction(state.selectedTime)
            onDispose { }
        }
    }

    PickerSection(title = title, state = state)
}

/**
 * Allocates an array of the reported size but trusts the iterator, so it copes with a collection
 * whose size differs from what the iterator actually yields. An empty collection returns the
 * shared emptyObjects.
 */
fun toObjectArray(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size == 0) {
        return emptyObjects
    }

    val iterator = collection.iterator()
    if (!iterator.hasNext()) {
        return emptyObjects
    }

    var index = 0
    // This is the initial capacity taken from size. It is grown or trimmed below as the iterator
    // dictates.
    var result: Array<Any?> = arrayOfNulls<Any>(size)
    while (true) {
        val nextIndex = index + 1
        result[index] = iterator.next()
        if (nextIndex >= result.size) {
            if (iterator.hasNext()) {
                // Grows by about half. With 4 filled, (4 * 3 + 1) >>> 1 gives 6. If the product
                // wraps so the new size is not larger, it jumps to 2147483645, and at that limit
                // it throws OutOfMemoryError.
                var newSize = (nextIndex * 3 + 1).ushr(1)
                if (newSize <= nextIndex) {
                    if (nextIndex >= 2147483645) {
                        throw OutOfMemoryError()
                    } else {
                        newSize = 2147483645
                    }
                }
                result = result.copyOf(newSize)
            } else {
                // The array is filled exactly and the iterator is done, so it is returned without
                // copying.
                return result
            }
        } else if (!iterator.hasNext()) {
            // The iterator ended before the array was full, so a copy trimmed to the count is
            // returned. A reported size of 5 with 3 elements gives a length-3 array.
            return result.copyOf(nextIndex)
        }

        index = nextIndex
    }
}

/**
 * Follows the toArray(array) contract. The caller's array is filled when it is large enough.
 * Otherwise a new array of the same component type is made by reflection, grown or trimmed to what
 * the iterator yields.
 */
@Suppress("UNCHECKED_CAST")
fun toTypedArray(collection: Collection<*>, os: Array<Any?>): Array<Any?> {
    var array: Array<Any?> = os
    val size = collection.size
    // For an empty collection the caller's array is returned, with slot 0 set to null when it has
    // one.
    if (size == 0) {
        if (array.isNotEmpty()) {
            array[0] = null
        }
        return array
    }

    val iterator = collection.iterator()
    if (!iterator.hasNext()) {
        if (array.isNotEmpty()) {
            array[0] = null
        }
        return array
    }

    var index = 0
    var result: Array<Any?> = if (size <= array.size) {
        array
    } else {
        java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
    }
    do {
        val nextIndex = index + 1
        result[index] = iterator.next()
        // Reaching the end of the array while more elements remain triggers growth using the same
        // formula and limit as toObjectArray.
        if (nextIndex >= result.size) {
            if (iterator.hasNext()) {
                var newSize = (nextIndex * 3 + 1).ushr(1)
                if (newSize <= nextIndex) {
                    if (nextIndex < 2147483645) {
                        newSize = 2147483645
                    } else {
                        throw OutOfMemoryError()
                    }
                }

                result = result.copyOf(newSize)
                index = nextIndex
            } else {
                // The array is filled exactly, so it is returned as is. This may be the caller's
                // own array when its length equalled the count.
                array = result
                break
            }
        } else if (iterator.hasNext()) {
            index = nextIndex
        } else {
            // When the caller's array has spare room, the slot after the last element is nulled to
            // mark the end, and the later slots are left untouched. A grown or newly made array is
            // trimmed to the count instead.
            if (result === array) {
                array[nextIndex] = null
            } else {
                array = result.copyOf(nextIndex)
            }
            break
        }
    } while (true)

    return array
}

/**
 * Builds the half-open range from until to. Subtracting 1 from Int.MIN_VALUE would wrap, so that
 * case returns the empty range. For example, untilRange(2, 5) is 2..4, and from >= to gives an
 * empty range such as 5..4.
 */
fun untilRange(from: Int, to: Int): IntRange {
    return if (to <= Int.MIN_VALUE) {
        IntRange.EMPTY
    } else {
        IntRange(from, to - 1)
    }
}

/**
 * Reads the overlay style from the attributes and the default style. The context is returned
 * unchanged when there is no overlay, or when it is already an appcompat ContextThemeWrapper with
 * that exact theme.
 */
fun resolveThemedContext(
    context: Context, set: AttributeSet?, defStyleAttr: Int, defStyleRes: Int
): Context {
    val array = context.obtainStyledAttributes(set, overlayAttrs, defStyleAttr, defStyleRes)
    val resourceId: Int = array.getResourceId(0, 0)
    array.recycle()

    val resolved = (context is ContextThemeWrapper) && context.themeResId == resourceId
    if (resourceId == 0 || resolved) {
        return context
    } else {
        // After wrapping in the overlay, the theme from the view's attributes is applied again
        // with force, so a theme set on the view overrides matching values from the overlay.
        val wrapper = ContextThemeWrapper(context, resourceId)
        val array1 = context.obtainStyledAttributes(set, themeAttrs)
        var resourceId1: Int = array1.getResourceId(0, 0)
        val resourceId2: Int = array1.getResourceId(1, 0)
        array1.recycle()

        if (resourceId1 == 0) {
            resourceId1 = resourceId2
        }

        if (resourceId1 != 0) {
            wrapper.theme.applyStyle(resourceId1, true)
        }

        return wrapper
    }
}

/**
 * The width is 80dp on small devices and 96dp otherwise, at full height. The clickable Box fills
 * the Surface, so the whole button area reacts to taps.
 */
@Composable
fun SelectorButton(text: String, backgroundColor: Color, textColor: Color, onClick: () -> Unit) {
    Surface(
        modifier = Modifier.width(if (isSmallDevice()) 80.dp else 96.dp).fillMaxHeight(),
        shape = MaterialTheme.shapes.medium,
        color = backgroundColor
    ) {
        Box(
            Modifier.fillMaxSize().clickable(onClick = onClick),
            contentAlignment = Alignment.Center
        ) {
            Text(text, color = textColor)
        }
    }
}

@Composable
internal fun TimeDial(
    isNamedAnchor: (Int) -> Boolean = AlwaysTrueFilter,
    anchorPoints: Int,
    innerAnchorPoints: Int = 0,
    label: (Int) -> String,
    value: Int,
    dialColors: TimePickerColors,
    onDragStart: (Int) -> Unit,
    onDragEnd: (Int) -> Unit = NoOpIntAction,
    onValueChange: () -> Unit = NoOpAction
) {
    // The arguments are passed by position to ClockFace in an order different from this function's
    // parameters, so check ClockFace's signature before reordering.
    BoxWithConstraints {
        ClockFace(
            isNamedAnchor, anchorPoints, innerAnchorPoints, value, onDragStart,
            onValueChange, dialColors, label, onDragEnd
        )
    }
}

@Composable
internal fun TimeDisplay(
    modifier: Modifier = Modifier,
    state: TimePickerState
) {
    val time = state.selectedTime

    // The 24-hour form pads to two digits, so 7 shows as "07". The 12-hour form uses hour modulo
    // 12, so 15 shows as "3".
    val hourText = remember(state.is24Hour, time, state.selectedTime.hour) {
        if (state.is24Hour) {
            state.selectedTime.hour.toString().padStart(2, '0')
        } else {
            val hour = state.selectedTime.hour % 12

            // 0 and 12 are both shown as 12 on a 12-hour clock
            (if (hour != 0) hour else 12).toString()
        }
    }

    // The row holds the hour button, a colon, the minute button, and the AM/PM toggle in 12-hour
    // mode only. Each button's colours follow whether the current screen is the hour or the minute
    // screen.
    Row(modifier.height(80.dp).fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
        val screen = state.currentScreen
        val isHour = screen.value.isHour
        SelectorButton(
            hourText,
            state.colors.backgroundColor(isHour).value,
            state.colors.textColor(screen.value.isHour).value,
            TimePickerActions(state, 2)
        )

        Box(Modifier.width(24.dp).fillMaxHeight(), contentAlignment = Alignment.Center) {
            Text(
                ":",
                style = TextStyle(color = MaterialTheme.colors.onBackground, fontSize = 50.sp)
            )
        }

        // Minutes are always two digits, so 5 shows as "05".
        SelectorButton(
            state.selectedTime.minute.toString().padStart(2, '0'),
            state.colors.backgroundColor(screen.value.isMinute).value,
            state.colors.textColor(screen.value.isMinute).value,
            TimePickerActions(state, 3)
        )

        if (!state.is24Hour) {
            AmPmToggle(state)
        }
    }
}

@Composable
internal fun PickerSection(modifier: Modifier = Modifier, title: String, state: TimePickerState) {
    Column(
        modifier.padding(start = 24.dp, end = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // An empty title skips the whole header box, including its 52dp height.
        if (title != "") {
            Box(Modifier.align(Alignment.Start)) {
                LabelText(Modifier.height(52.dp), title, state)
            }
        }

        TimeDisplay(state = state)

        Spacer(Modifier.height(if (isSmallDevice()) 24.dp else 36.dp))

        // Crossfade animates between dials whenever the current screen changes. The hour screen
        // picks the 24-hour or 12-hour dial from is24Hour.
        Crossfade(state.currentScreen.value) { screen ->
            if (screen.isHour) {
                if (state.is24Hour) ExtendedHourDial(state) else HourDial(state)
            } else {
                MinuteDial(state)
            }
        }

        Spacer(Modifier.height(24.dp))
    }
}

@Composable
internal fun LabelText(modifier: Modifier, text: String, state: TimePickerState) {
    Box(modifier) {
        // paddingFromBaseline places the first text baseline 28dp below the top of the 52dp label
        // box.
        Text(
            text,
            Modifier.paddingFromBaseline(top = 28.dp),
            style = TextStyle(color = state.colors.headerTextColor)
        )
    }
}

@Composable
internal fun AmPmToggle(state: TimePickerState) {
    val shape = MaterialTheme.shapes.medium
    // The top half keeps only its top corners and the bottom half only its bottom corners, so
    // together they fill the rounded border drawn on the column.
    val topShape = shape.copy(bottomEnd = CornerSize(0.dp), bottomStart = CornerSize(0.dp))
    val bottomShape = MaterialTheme.shapes.medium.copy(topStart = CornerSize(0.dp), topEnd = CornerSize(0.dp))

    // AM is enabled when the range starts at hour 12 or earlier, and PM when it ends at hour 12 or
    // later. For a range of 13:00..18:00, AM is not clickable and its text uses the disabled
    // alpha.
    val am = remember(state.timeRange) { state.timeRange.start.hour <= 12 }
    val pm = remember(state.timeRange) { state.timeRange.endInclusive.hour >= 12 }

    Spacer(Modifier.width(12.dp))

    val colors = state.colors
    Column(
        Modifier.fillMaxHeight(1f).width(52.dp).border(colors.border, MaterialTheme.shapes.medium),
        horizontalAlignment = Alignment.Start
    ) {
        // The background and text colours are selected by whether the selected time is AM. The PM
        // box below passes the negated flag.
        Box(
            Modifier.size(52.dp, 40.dp)
                .clip(topShape)
                .background(colors.periodBackgroundColor(state.selectedTime.isAM()).value)
                .then(if (am) Modifier.clickable(onClick = TimePickerActions(state, 4)) else Modifier),
            contentAlignment = Alignment.Center
        ) {
            val textColor = colors.textColor(state.selectedTime.isAM()).value
            val alpha = if (am) ContentAlpha.high else ContentAlpha.disabled
            Text("AM", style = TextStyle(color = textColor.copy(alpha = alpha)))
        }

        // A 1dp divider painted with the border's brush separates the two halves.
        Spacer(Modifier.fillMaxWidth(1f).height(1.dp).background(colors.border.brush))

        Box(
            Modifier.size(52.dp, 40.dp)
                .clip(bottomShape)
                .background(colors.periodBackgroundColor(!state.selectedTime.isAM()).value)
                .then(if (pm) Modifier.clickable(onClick = TimePickerActions(state, 5)) else Modifier),
            contentAlignment = Alignment.Center
        ) {
            val textColor = colors.textColor(!state.selectedTime.isAM()).value
            val alpha = if (pm) ContentAlpha.high else ContentAlpha.disabled
            Text("PM", style = TextStyle(color = textColor.copy(alpha = alpha)))
        }
    }
}

@Composable
internal fun HourDial(state: TimePickerState) {
    // The drag-start handler is remembered per range and selected time, while the other handlers
    // are built on every composition.
    val onDragStart = remember(state.timeRange, state.selectedTime) { TimePickerSelections(state, 1) }
    val hour = state.selectedTime.hour % 12
    // The steps reduce to hour modulo 12, since 0 maps to 12 and then back to 0. So 0 and 12 give
    // 0, and 15 gives 3.
    val hourOfDial = ((if (hour == 0) 12 else hour) % 12)
    val existingColors = state.colors

    TimeDial(
        anchorPoints = 12,
        label = HourLabel,
        value = hourOfDial,
        dialColors = existingColors,
        onDragStart = onDragStart,
        onDragEnd = TimePickerSelections(state, 0),
        onValueChange = TimePickerActions(state, 0)
    )
}

@Composable
internal fun MinuteDial(state: TimePickerState) {
    // Also keyed on whether the time is AM, which is already implied by selectedTime. No
    // onValueChange is passed, so the default no-op applies.
    val onDragStart = remember(state.timeRange, state.selectedTime, state.selectedTime.isAM()) {
        TimePickerSelections(state, 3)
    }
    val minute = state.selectedTime.minute
    val existingColors = state.colors

    // There are 60 anchors, one per minute, and MinuteFilter decides which anchors count as named.
    TimeDial(
        isNamedAnchor = MinuteFilter,
        anchorPoints = 60,
        label = MinuteLabel,
        value = minute,
        dialColors = existingColors,
        onDragStart = onDragStart,
        onDragEnd = TimePickerSelections(state, 2)
    )
}

/**
 * 24-hour dial: twelve hours on the outer ring and twelve on the inner ring.
 */
@Composable
internal fun ExtendedHourDial(state: TimePickerState) {
    // Unlike the 12-hour dial, this handler is remembered only per range.
    val onDragStart = remember(state.timeRange) { TimePickerSelections(state, 5) }

    val hour = state.selectedTime.hour
    // Swaps 0 and 12 and leaves every other hour as it is. So 0 gives 12, 12 gives 0, and 15 stays
    // 15.
    val hourForDial = if (hour != 0) (if (hour != 12) hour else 0) else 12

    val existingColors = state.colors

    TimeDial(
        anchorPoints = 12,
        innerAnchorPoints = 12,
        label = ExtendedHourLabel,
        value = hourForDial,
        dialColors = existingColors,
        onDragStart = onDragStart,
        onDragEnd = TimePickerSelections(state, 4),
        onValueChange = TimePickerActions(state, 1)
    )
}

/**
 * Compares byteCount bytes starting at each offset, with a's offset before b's in the parameter
 * list. There is no bounds check, so an index past either array throws. A byteCount of 0 or less
 * returns true.
 */
fun regionEquals(a: ByteArray, aOffset: Int, bOffset: Int, b: ByteArray, byteCount: Int): Boolean {
    for (index in 0..byteCount - 1) {
        if (a[index + aOffset] != b[index + bOffset]) {
            return false
        }
    }
    return true
}

/**
 * A CachedNames descriptor returns its own names() set directly. Otherwise a new HashSet of all
 * element names is built, and duplicate names collapse to one.
 */
fun toSet(descriptor: Layer): Set<String> {
    if (descriptor is CachedNames) {
        return descriptor.names()
    }

    val set = HashSet<String>(descriptor.elementsCount)
    val count = descriptor.elementsCount
    var index = 0
    while (index < count) {
        set.add(descriptor.elementName(index))
        index++
    }
    return set
}

/**
 * The message comes first and the condition second, which is the reverse of Kotlin's require.
 */
fun requireArgument(message: String, condition: Boolean) {
    if (!condition) {
        throw IllegalArgumentException(message)
    }
}

/**
 * Null throws NullPointerException and an empty string throws IllegalArgumentException. A
 * whitespace-only string such as " " passes.
 */
fun requireNonBlank(message: String, value: String?) {
    if (value == null) {
        throw NullPointerException(message)
    }
    requireArgument(message, !TextUtils.isEmpty(value))
}

fun requireNotNull(value: Any?, message: String) {
    if (value == null) {
        throw NullPointerException(message)
    }
}

/**
 * Null is allowed, but a non-null value must be non-empty.
 */
fun requireNonBlankOrNull(message: String, value: String?) {
    if (value == null) {
        return
    }
    requireNonBlank(message, value)
}

fun checkBounds(size: Long, offset: Long, byteCount: Long) {
    // The infix or binds tighter than >=, so the bitwise OR is negative when either offset or
    // byteCount is negative. Writing size - offset avoids overflowing offset + byteCount. For
    // example, size 10 with offset 4 accepts byteCount 6 and rejects 7.
    if (offset or byteCount >= 0 && offset <= size && size - offset >= byteCount) {
        return
    }
    throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
}

/**
 * Throws when the bounds are reversed. A NaN value fails both comparisons and comes back as NaN.
 */
fun clampDouble(value: Double, minimumValue: Double, maximumValue: Double): Double {
    if (minimumValue > maximumValue) {
        throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
    } else if (value < minimumValue) {
        return minimumValue
    } else {
        return if (value > maximumValue) maximumValue else value
    }
}

fun clampFloat(value: Float, minimumValue: Float, maximumValue: Float): Float {
    if (minimumValue > maximumValue) {
        throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
    } else if (value < minimumValue) {
        return minimumValue
    } else {
        return if (value > maximumValue) maximumValue else value
    }
}

/**
 * For example, clampInt(15, 0, 10) returns 10, clampInt(-3, 0, 10) returns 0, and clampInt(5, 5,
 * 5) returns 5.
 */
fun clampInt(value: Int, minimumValue: Int, maximumValue: Int): Int {
    if (minimumValue > maximumValue) {
        throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
    } else if (value < minimumValue) {
        return minimumValue
    } else {
        return if (value > maximumValue) maximumValue else value
    }
}

fun clampLong(value: Long, minimumValue: Long, maximumValue: Long): Long {
    if (minimumValue > maximumValue) {
        throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
    } else if (value < minimumValue) {
        return minimumValue
    } else {
        return if (value > maximumValue) maximumValue else value
    }
}

/**
 * Uses the range's own lessThanOrEquals instead of compareTo, so the range's ordering decides. A
 * value is replaced only when it is strictly below start or strictly above endInclusive.
 */
fun <T : Comparable<T>> coerceInRange(comparable: T, range: ClosedFloatingPointRange<T>): T {
    if (range.isEmpty()) {
        throw IllegalArgumentException("Cannot coerce value to an empty range: $range.")
    }

    return when {
        range.lessThanOrEquals(comparable, range.start) && !range.lessThanOrEquals(range.start, comparable) -> {
            range.start
        }
        range.lessThanOrEquals(range.endInclusive, comparable) && !range.lessThanOrEquals(comparable, range.endInclusive) -> {
            range.endInclusive
        }
        else -> {
            comparable
        }
    }
}

@Suppress("UNCHECKED_CAST")
fun coerceTimeInRange(time: LocalTime, range: ClosedRange<LocalTime>): Comparable<*> {
    return when {
        range is ClosedFloatingPointRange<*> -> {
            coerceInRange(time, range as ClosedFloatingPointRange<LocalTime>)
        }
        range.isEmpty() -> {
            throw IllegalArgumentException("Cannot coerce value to an empty range: $range.")
        }
        time.compareTo(range.start) < 0 -> {
            range.start
        }
        time.compareTo(range.endInclusive) > 0 -> {
            range.endInclusive
        }
        else -> time
    }
}

fun toArrayOrEmpty(list: List<Layer>?): Array<Layer> {
    // Returns the shared emptyParts for null or empty input, and a new array for any other list.
    return if (list !== null && !list.isNullOrEmpty()) list.toTypedArray() else emptyParts
}

fun buildStaticLayout(
    text: CharSequence,
    start: Int,
    end: Int,
    paint: AndroidTextPaint,
    width: Int,
    textDir: TextDirectionHeuristic,
    alignment: Layout.Alignment,
    maxLines: Int,
    ellipsize: TextUtils.TruncateAt?,
    ellipsizedWidth: Int,
    lineSpacingMultiplier: Float,
    lineSpacingExtra: Float,
    justificationMode: Int,
    includePadding: Boolean,
    useFallbackLineSpacing: Boolean,
    breakStrategy: Int,
    lineBreakStyle: Int,
    lineBreakWordStyle: Int,
    hyphenationFrequency: Int,
    leftIndents: IntArray?,
    rightIndents: IntArray?
): StaticLayout {
    // Packs every argument, in the same order, into one StaticLayoutParams and delegates
    // construction to the shared factory.
    return sharedHolder.create(
        StaticLayoutParams(
            text,
            start,
            end,
            paint, width,
            textDir,
            alignment,
            maxLines, ellipsize,
            ellipsizedWidth, lineSpacingMultiplier,
            lineSpacingExtra,
            justificationMode, includePadding,
            useFallbackLineSpacing,
            breakStrategy,
            lineBreakStyle,
            lineBreakWordStyle,
            hyphenationFrequency,
            leftIndents,
            rightIndents
        )
    )
}

fun databaseBuilder(
    context: Context,
    klass: Class<*>?,
    name: String?
): RoomBuilder {
    // isBlank rejects empty and whitespace-only names as well as null ones. The message points
    // callers to the in-memory builder instead.
    if (name != null && !name.isBlank()) {
        return RoomBuilder(context, klass, name)
    }
    throw IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder".toString())
}

fun toSnapshot(source: SnapshotSource): Snapshot {
    // Builds a new Snapshot from the source's primary and secondary values.
    return Snapshot(source.primary, source.secondary)
}
