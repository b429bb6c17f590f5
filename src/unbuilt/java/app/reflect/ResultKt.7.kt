package app.reflect

import android.util.Base64
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGrid
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposeNode
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.GroupComponent
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.graphics.vector.VectorApplier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.coroutines.ContextSuspendLambda
import app.coroutines.EmptyContextSuspendLambda
import app.news.NewsContent
import app.news.NewsViewModel
import app.ui.format.formatDateMedium
import app.ui.format.formatTimeShort
import app.ui.theme.AppTheme
import app.ui.theme.titleStyle
import de.db.dbs.zalbevik.R
import de.db.dbs.zalbevik.journey.domain.model.Journey
import de.db.dbs.traviolib.api.v1.model.News
import java.time.format.FormatStyle
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.experimental.xor
import kotlin.reflect.KTypeProjection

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

inline fun <T : Any> failure(exception: Throwable) = Result.failure<T>(exception)

@androidx.compose.runtime.Composable
public fun JourneyTicketInfo(journey: Journey) {
    val travelInfo = stringResource(
        R.string.journey_vgn_ticket_travel_information,
        journey.fellowTravellerCount,
        journey.fellowChildrenTravellerCount,
        journey.startDateTime?.formatDateMedium(FormatStyle.MEDIUM) ?: journey.verifiedCheckInTime.formatDateMedium(FormatStyle.MEDIUM),
        journey.startDateTime?.formatTimeShort(FormatStyle.SHORT) ?: journey.verifiedCheckInTime.formatTimeShort(FormatStyle.SHORT) ,
        journey.endDateTime?.formatDateMedium(FormatStyle.MEDIUM) ?: journey.verifiedCheckInTime.plusMinutes(4 * 60).formatDateMedium(FormatStyle.MEDIUM) ,
        journey.endDateTime?.formatTimeShort(FormatStyle.SHORT) ?: journey.verifiedCheckInTime.plusMinutes(4 * 60).formatTimeShort(FormatStyle.SHORT) ,
        journey.checkInStationName
    )
    Text(text = travelInfo, style = AppTheme.typography.titleStyle, color = AppTheme.colors.textPrimary)
    Spacer(Modifier.height(AppTheme.dimensions.spacingMedium))
    Text(
        text = stringResource(R.string.journey_vgn_ticket_additional_information_1),
        style = AppTheme.typography.titleStyle,
        color = AppTheme.colors.textPrimary
    )
    Spacer(Modifier.height(AppTheme.dimensions.spacingMedium))
    Text(
        text = stringResource(R.string.journey_vgn_ticket_additional_information_2),
        style = AppTheme.typography.titleStyle,
        color = AppTheme.colors.textPrimary
    )
    Spacer(Modifier.height(AppTheme.dimensions.spacingMedium))
    Text(
        text = stringResource(
            R.string.journey_vgn_ticket_additional_information_3,
            arrayOf(journey.kvpOrgId, journey.berechtigungsnummer).joinToString("-"),
            journey.startDateTime?.formatDateMedium(FormatStyle.MEDIUM) ?: journey.verifiedCheckInTime.formatDateMedium(FormatStyle.MEDIUM),
            journey.startDateTime?.formatTimeShort(FormatStyle.SHORT) ?: journey.verifiedCheckInTime.formatTimeShort(FormatStyle.SHORT)
        ),
        style = AppTheme.typography.titleStyle,
        color = AppTheme.colors.textPrimary
    )
}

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

fun decodeBase64Xor(inputBase64: String): String {
    // XOR key placeholder
    val key = charArrayOf()
    val bytes = Base64.decode(inputBase64.toByteArray(Charsets.UTF_8), Base64.DEFAULT)
    val output = StringBuilder()
    for (i in bytes.indices) {
        output.append((bytes[i] xor key[i % 64].code.toByte()).toInt().toChar())
    }
    return output.toString()
}

@Composable
fun NewsScreen(navController: NavController, viewModel: NewsViewModel, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val value: News? = viewModel.news.value
    if (value != null) {
        Surface(modifier = modifier.fillMaxSize(), color = MaterialTheme.colors.background) {
            NewsContent(value, navController, context)
        }
    }
}

// Shifts the value left by one and sets the lowest bit.
fun encodeMillisDuration(millis: Long): Long = (millis shl 1) + 1L
