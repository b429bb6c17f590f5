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
import app.design.AppTheme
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

object Result {
    val EMPTY_TYPES = arrayOf<Type?>()
}


@Composable
fun ScreenLayout(
    modifier: Modifier = Modifier,
    measurePolicy: SubcomposeMeasureScope.(Constraints) -> MeasureResult
) {
    // Remembered so the same layout state survives recomposition.
    val state = remember {
            SubcomposeLayoutState()
        }
    return MeasuredPolicyLayout(state, modifier, measurePolicy)
}

/**
 * Walks the modifier node chain from the head and returns the first semantics node that merges its
 * descendants' semantics. aggregateChildKindSet lets the walk stop once no semantics node remains
 * further down the chain.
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

            if ((current.aggregateChildKindSet and 8) == 0) {
                break
            }

            current = current.child
        }
    }
    return null
}

/**
 * Same walk, but returns the first semantics node whether or not it merges.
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

@Composable
fun SurveyContent(
    modifier: Modifier = Modifier,
    viewModel: SurveyScreenState,
    toPaymentOrHomeScreen: (Boolean) -> Unit
) {

    // This is in the composable body, so it runs on every recomposition, not once per visit.
    viewModel.onScreenShown(NavigationScreen.SurveyScreen)

    backHandler(onBack = {})

    Surface(
        modifier = Modifier.fillMaxWidth(),
        color = MaterialTheme.colors.background
    ) {
        SurveyForm(modifier, viewModel, toPaymentOrHomeScreen)
    }

}

@Composable
fun TabIndicator(tabPosition: List<TabPosition>, index: Int) {
    // index must be valid for tabPosition, since both targets read tabPosition[index].
    val transition = updateTransition(targetState = index, label = "")
    val animatedXOffset by transition.animateDp(
        transitionSpec = { spring(stiffness = Spring.StiffnessMedium) },
        label = ""
    ) { tabPosition[it].left }
    val animatedEnd by transition.animateDp(
        transitionSpec = { spring(stiffness = Spring.StiffnessMedium) },
        label = ""
    ) { tabPosition[it].right }
    TabIndicatorLine(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentSize(Alignment.BottomStart)
            .offset(x = animatedXOffset)
            .width(animatedEnd - animatedXOffset)
            .fillMaxWidth()
            .zIndex(1f),
        color = AppColors.tabIndicator
        )
}

/**
 * Returns the type argument at index, or the first upper bound when it is a wildcard, so for
 * Map<String, ? extends Number> index 1 gives Number. An index outside [0, size) throws
 * IllegalArgumentException.
 */
fun typeArgumentAt(index: Int, type: ParameterizedType): Type {
    val actualTypeArguments = type.actualTypeArguments
    if (index < 0 || index >= actualTypeArguments.size) {
        throw IllegalArgumentException("Index $index not in range [0,${actualTypeArguments.size}) for $type")
    }
    val typeArgument = actualTypeArguments[index]
    return when (typeArgument) {
        is WildcardType -> typeArgument.upperBounds[0]
        else -> typeArgument
    }
}


@Composable
fun JourneyTicket(journey: Journey?, traveller: StationFilter?) {

    val infiniteTransition = rememberInfiniteTransition()

    // Seconds elapsed since the journey start, or since verified check-in when there is no start
    // time. With neither set, the subtraction uses 0, so the value is the current epoch seconds.
    // With no keys, this is computed once and a later journey is not picked up.
    val counter = remember {
        val start = journey?.startDateTime ?: journey?.verifiedCheckInTime
        mutableStateOf(OffsetDateTime.now().toEpochSecond() - (start?.toEpochSecond() ?: 0L))
    }

    // Keyed on Unit, so it starts once and is cancelled when the ticket leaves composition. The
    // counter then advances by one per tick rather than re-reading the clock.
    LaunchedEffect(Unit) {
        while (true) {
            delay(1000)
            counter.value = counter.value + 1
        }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.surface)
            .verticalScroll(rememberScrollState())
    ) {

        Spacer(Modifier.height(AppTheme.dimensions.contentSpacing))

        TicketHeader(modifier = Modifier.align(Alignment.CenterHorizontally))

        Spacer(Modifier.height(AppTheme.dimensions.headlineSpacing))

        Text(
            text = stringResource(R.string.entitlement_headline_compose),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = MaterialTheme.colors.onSurface,
            style = MaterialTheme.typography.ticketTitle
        )

        Spacer(Modifier.height(AppTheme.dimensions.headlineSpacing))

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = AppTheme.dimensions.contentSpacing)
        ) {
            VgnLogoAnimation(infiniteTransition)

            DurationText(counter.value)
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppTheme.dimensions.contentSpacing)
        ) {
            // A null journey shows 0 fellow travellers, 0 children and an empty station name.
            Text(
                text = stringResource(
                    R.string.journey_vgn_ticket_headline,
                    journey?.fellowTravellerCount ?: 0,
                    journey?.fellowChildrenTravellerCount ?: 0,
                    journey?.checkInStationName ?: ""
                ),
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colors.onSurface,
                style = MaterialTheme.typography.ticketSubtitle
            )

            Spacer(Modifier.height(AppTheme.dimensions.contentSpacing))

            EntitlementSection(journey?.entitlement)

            Spacer(Modifier.height(AppTheme.dimensions.contentSpacing))

            traveller?.let {
                TravellerDetails(it)
            }

            Spacer(Modifier.height(AppTheme.dimensions.contentSpacing))

            journey?.let {
                JourneyTicketInfo(it)
            }
        }

        Spacer(Modifier.height(AppTheme.dimensions.contentSpacing))

        Image(
            painter = painterResource(R.drawable.ic_ticket_vgn_vendor_logos),
            contentDescription = "Vgn logo",
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .height(AppTheme.dimensions.logoHeight)
        )

        Spacer(Modifier.height(AppTheme.dimensions.contentSpacing))
    }



}

fun rawTypeOf(type: Type?): Class<*> {
    // A null type fails here with NullPointerException instead of falling through to the final
    // throw.
    Objects.requireNonNull(type, "type == null")
    if (type is Class<*>) {
        // Type is a normal class.
        return type
    }
    if (type is ParameterizedType) {
        val rawType: Type? = (type as ParameterizedType?)!!.getRawType()
        // A raw type that is not a Class is rejected without a message.
        if (rawType !is Class<*>) throw IllegalArgumentException()
        return rawType as Class<*>
    }
    if (type is GenericArrayType) {
        val componentType: Type? = (type as GenericArrayType?)!!.getGenericComponentType()
        // Array classes are reached by making a zero-length array of the raw component class, so
        // List<String>[] gives List[] and T[] gives Object[].
        return java.lang.reflect.Array.newInstance(rawTypeOf(componentType), 0).javaClass as Class<*>
    }
    if (type is TypeVariable<*>) {
        // Type variables are not resolved; any T maps to Object.
        return Any::class.java
    }
    if (type is WildcardType) {
        // Only the first upper bound is followed, so an unbounded wildcard resolves to Object.
        return rawTypeOf((type as WildcardType?)!!.getUpperBounds()[0])
    }
    throw IllegalArgumentException(
        "Expected a Class, ParameterizedType, or GenericArrayType, but <" + type + "> is of type " + type!!.javaClass.getName()
    )
}
