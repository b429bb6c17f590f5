@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.reflect

import account.LoginView
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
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
import app.ui.compose.ComposeUtils
import com.vanpra.composematerialdialogs.MaterialDialog
import com.vanpra.composematerialdialogs.rememberMaterialDialogState
import de.db.dbs.zalbevik.R
import de.db.dbs.zalbevik.navigation.Screen
import java.math.BigDecimal
import java.time.OffsetDateTime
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

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ClaimPhoneNumberScreen(modifier: Modifier = Modifier, toValidationCode: () -> Unit, viewModel: LoginView) {
    viewModel.trackScreen(Screen.ClaimPhoneNumberScreen)
    // The text and the chosen country survive recomposition. The same state objects go to both the
    // sheet and the content, so a country picked in the sheet appears in the phone field.
    val phoneTextState = remember {
        mutableStateOf("")
    }
    val phoneNumberState = remember {
        mutableStateOf(Country.DEFAULT_COUNTRY)
    }

    val isAuthenticated = viewModel.isAuthenticated()
    val scope = rememberCoroutineScope()
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    val showAction = viewModel.isLoading()
    // Keyed on isAuthenticated, so navigation runs once each time the flag changes to true, not on
    // every recomposition.
    LaunchedEffect(isAuthenticated) {
        if (isAuthenticated) {
            toValidationCode()
        }
    }
    ModalBottomSheetLayout(
        sheetContent = {
            CountrySelectionSheet(
                sheetState = sheetState,
                viewModel = viewModel,
                countryState = phoneNumberState,
            )
        },
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(
            topStart = ThemeSetup.dimens.defaultSpacing,
            topEnd = ThemeSetup.dimens.defaultSpacing,
        ),
        sheetBackgroundColor = MaterialTheme.colors.a(),
    ) {
        PhoneNumberClaimContent(
            modifier = modifier,
            showAction = showAction,
            phoneTextState = phoneTextState,
            phoneNumberState = phoneNumberState,
            presenter = viewModel,
            scope = scope,
            sheetState = sheetState,
        )
    }
}

@Composable
fun DatePicker(
    date : OffsetDateTime,
    onDateSelected: (OffsetDateTime) -> Unit){
    // The listener adds 1 back to the zero-based month. It rebuilds the result from the original
    // date, so that date's time of day and offset are kept. Setting the year, then the month, then
    // the day lets withMonth clamp a day too large for the new month before the real day is set.
    AndroidView(
        factory = { context ->
            android.widget.DatePicker(context).apply {
                // android.widget.DatePicker months are zero-based, so March (monthValue 3) is
                // passed as 2. The factory runs only once, so a later change of date does not move
                // the picker.
                updateDate(date.year, date.monthValue - 1, date.dayOfMonth)
            }
        },
        modifier = Modifier.fillMaxSize(),
        update = { view ->
            view.setOnDateChangedListener { _, year, month, dayOfMonth ->
                onDateSelected(date.withYear(year).withMonth(month + 1).withDayOfMonth(dayOfMonth))
            }
        }
    )
}

@Composable
fun StationDetails(
    modifier: Modifier = Modifier,
    time: String,
    arrivalTime: String? = null,
    stationName: String,
    trackNumber: String? = null,
    isEnd : Boolean = false
) {
    // The vertical padding depends on whether a second time line is shown
    val verticalPadding = if (arrivalTime != null) {
        ThemeSetup.dimens.defaultSpacing
    } else {
        ThemeSetup.dimens.outerSpacing
    }

    // IntrinsicSize.Min caps the row at its tallest child's height, so fillMaxHeight on the column
    // matches the row instead of the whole parent.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = verticalPadding)
            .height(IntrinsicSize.Min)
    ) {
        Column(modifier = Modifier.fillMaxHeight()) {
            // First row of the column - Departure time
            Text(
                text = time,
                style = MaterialTheme.typography.bodyText,
                color = MaterialTheme.colors.g()
            )
            // Second row of the column - Arrival time (if provided)
            if (arrivalTime != null) {
                Text(
                    text = arrivalTime,
                    style = MaterialTheme.typography.bodyText,
                    color = MaterialTheme.colors.b()
                )
            }
        }

        Image(
            modifier = Modifier.padding(start = ThemeSetup.dimens.outerSpacing),
            painter = painterResource(if (isEnd) R.drawable.ic_ticket_destination else R.drawable.ic_ticket_start),
            contentDescription = stringResource(
                if (isEnd) R.string.end_station_headline else R.string.start_station_headline
            ),
            colorFilter = ColorFilter.tint(Color.c)
        )

        // weight(1f) gives the name only the width left after the icon and track label. A long
        // name is cut to one ellipsized line and never pushes the label out.
        Text(
            text = stationName,
            modifier = Modifier
                .padding(start = ThemeSetup.dimens.iconSpacing, end = ThemeSetup.dimens.defaultSpacing)
                .weight(1f),
            style = MaterialTheme.typography.titleText,
            color = MaterialTheme.colors.g(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        // Track number if provided
        if (trackNumber != null) {
            ComposeUtils.Label(stringResource(R.string.route_detail_track_number, trackNumber))
        }
    }
}

@Composable
fun PriceDisplay(
    onBuyClick: (() -> Unit)? = null,
    canBuy: Boolean = false,
    basePrice: BigDecimal,
    servicePrice: BigDecimal,
    fraction: Float,
    count: Int
) {
    // The dialog state is created here and shared by the price row and the dialog placed outside
    // the summary.
    val dialogState = rememberMaterialDialogState()
    PriceSummaryContent {
        PriceRowContent(
            onBuyClick = onBuyClick,
            canBuy = canBuy,
            basePrice = basePrice,
            servicePrice = servicePrice,
            fraction = fraction,
            count = count,
            dialogState = dialogState
        )
    }
    MaterialDialog(
        dialogState = dialogState,
        buttons = { PriceInfoButtons() },
        content = { PriceInfoContent() }
    )
}


/**
 * Elements that toValue cannot convert are dropped, so the result can be shorter than items. The
 * array's Kotlin type is resolved lazily from the module's builtIns for kind.
 */
fun createArrayValue(items: List<*>, kind: PrimitiveType): ArrayValue =
    items.toList()
        .mapNotNull(::toValue)
        .let { ArrayValue(it) { module -> module.builtIns.getPrimitiveArrayKotlinType(kind) } }

/**
 * A null maps to NullValue, while an unsupported type returns null, which callers such as
 * createArrayValue drop.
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
        // A compiled suspend lambda already has its state machine, so create binds it to
        // completion directly.
        create(completion)
    } else {
        val context = completion.context
        // This is an identity check against the EmptyCoroutineContext singleton, and it picks
        // which helper builds the continuation.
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

/**
 * Reading this before it is assigned throws UninitializedPropertyAccessException.
 */
lateinit var HEX_DIGITS: CharArray
