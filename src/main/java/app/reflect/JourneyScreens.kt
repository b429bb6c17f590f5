/*
 * Draws the live journey ticket, the check-in animation and the smaller ticket, route, price and
 * news pieces those screens share. JourneyTicket owns a counter that ticks every second and one
 * infinite transition. It passes the counter to DurationText and the transition to
 * VgnLogoAnimation, and draws traveller and journey details only when they are non-null.
 * TravellerDetails drives the Composer directly, so its restart group, replaceable groups and
 * showText calls must stay balanced in the order written. CheckInAnimation starts the view model's
 * check-in once, and its success and failure flags pick the animation, the status text and the
 * callback. The suppressions at the top let the file call internal Compose API.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.reflect

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.LocalColors
import androidx.compose.material.LocalTypography
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.checkin.CheckedInContent
import app.checkin4.CheckInViewModel
import app.components.TicketHeader
import app.entitlement.EntitlementSection
import app.news.NewsContent
import app.news.NewsViewModel
import app.theme.AppTheme
import app.theme.LocalDimens
import app.theme.checkInStatus
import app.theme.checkInStatusText
import app.theme.currentDimens
import app.theme.textPrimary
import app.theme.ticketSubtitle
import app.theme.ticketTitle
import app.theme.titleStyle
import app.theme2.AppTypography
import app.theme2.ThemeSetup
import app.theme2.bodyText
import app.theme2.titleText
import app.ticket2.HistoryAllEntry as MonthlyHistoryItem
import app.ticket3.PriceInfoButtons
import app.ticket3.PriceInfoContent
import app.ticket3.PriceRowContent
import app.ticket3.PriceSummaryContent
import app.ui.format.formatDateMedium
import app.ui.format.formatTimeShort
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.vanpra.composematerialdialogs.MaterialDialog
import com.vanpra.composematerialdialogs.rememberMaterialDialogState
import de.db.dbs.traviolib.api.v1.model.HistoryMonthly
import de.db.dbs.traviolib.api.v1.model.News
import de.db.dbs.zalbevik.R
import de.db.dbs.zalbevik.journey.domain.model.Journey
import java.math.BigDecimal
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale
import kotlinx.coroutines.delay
import profile.Salutation as TravellerType
import profile.StationFilter

/*
 * The journey screens of the R8-merged holder ResultKt: the journey ticket with its traveller and
 * travel details, the check-in animation, the checked-in box, a route's station line, the price
 * display, the news detail screen and the monthly history item.
 */

@Composable
fun JourneyTicket(journey: Journey?, traveller: StationFilter?) {

    // Remembered across recompositions, so the logo pulse keeps its phase while the counter ticks.
    val infiniteTransition = rememberInfiniteTransition()

    // Seconds elapsed since the journey start, or since verified check-in when there is no start
    // time. With neither set, the subtraction uses 0, so the value is the current epoch seconds.
    // Keyed on the journey, so it is computed again when a later journey is loaded.
    val counter = remember(journey) {
        // Worked example: a start 90 seconds ago gives 90, which DurationText shows as 00:01:30.
        val start = journey?.startDateTime ?: journey?.verifiedCheckInTime
        mutableStateOf(OffsetDateTime.now().toEpochSecond() - (start?.toEpochSecond() ?: 0L))
    }

    // Keyed on the counter, so it restarts with a new counter and is cancelled when the ticket
    // leaves composition. The counter then advances by one per tick rather than re-reading the clock.
    LaunchedEffect(counter) {
        while (true) {
            delay(1000)
            // counter.value is read where DurationText is called, so each write recomposes the
            // part of the ticket that reads it.
            counter.value = counter.value + 1
        }
    }

    // verticalScroll lets the ticket grow taller than the screen and scroll as one column.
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

        // The pulsing dot comes first in the row, followed by the elapsed time.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = AppTheme.dimensions.contentSpacing)
        ) {
            VgnLogoAnimation(infiniteTransition)

            DurationText(counter.value)
        }

        // This column is padded on every side, while the row above is padded only horizontally.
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

            // The section is always drawn; with a null journey it gets a null entitlement.
            EntitlementSection(journey?.entitlement)

            Spacer(Modifier.height(AppTheme.dimensions.contentSpacing))

            // With no traveller the details are skipped, but the spacer after them is still drawn.
            traveller?.let {
                // The current composer is passed directly, so the groups TravellerDetails opens
                // nest inside this column's composition.
                TravellerDetails(it, currentComposer, 0)
            }

            Spacer(Modifier.height(AppTheme.dimensions.contentSpacing))

            // JourneyTicketInfo needs a non-null journey; without one, the travel information text
            // is left out.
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

/**
 * Draws the traveller's name, birth-date line and identification notice as three caption texts. It
 * manages its own restart group, so it must be called from inside a composition with the active
 * composer, as JourneyTicket does. Every group it opens is closed before it returns.
 */
fun TravellerDetails(
    traveller: StationFilter,
    composer: Composer,
    changed: Int,
) {
    val impl = composer
    // Opens the restart group that is closed at endRestartGroup below. The key must stay fixed so
    // the runtime can match this block across recompositions.
    impl.startRestartGroup(-1705031348)
    val type = traveller.gender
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
    // The caption style comes from the theme typography read through the composer.
    val userProfileTextStyles = AppTypography.captionStyle(impl.consume(LocalTypography))
    // The onSurface colour is passed as its raw bits and rebuilt into the same Color inside
    // showText.
    showText(
        name,
        null,
        impl.consume(LocalColors).onSurface.value.toLong(),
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
    // Closes whichever replaceable group the name branch opened. It has to follow the name's text
    // so that the text stays inside that group.
    impl.endReplaceableGroup()
    val birthdate = traveller.birthDate
    // With a birth date, the argument is the German medium date, e.g. 1990-03-03 gives 03.03.1990.
    // Without one, the line is still shown, with a blank value.
    val birthdayText = formattedStringResource(
        R.string.journey_vgn_ticket_birthday,
        arrayOf<Any>(
            if (birthdate != null) formatDate(
                birthdate,
                FormatStyle.MEDIUM,
            ) else "",
        ),
        impl,
    )
    // The typography and colour locals are kept in variables and reused for the two remaining
    // texts.
    val typographyLocal = LocalTypography
    val birthdayStyle = AppTypography.captionStyle(impl.consume(typographyLocal))
    val colorsLocal = LocalColors
    showText(
        birthdayText,
        null,
        impl.consume(colorsLocal).onSurface.value.toLong(),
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
    // A plain resource text with no format arguments.
    val identificationText = stringResourceOf(
        R.string.journey_vgn_ticket_identification_card,
        impl,
    )
    val identificationStyle = AppTypography.captionStyle(impl.consume(typographyLocal))
    showText(
        identificationText,
        null,
        impl.consume(colorsLocal).onSurface.value.toLong(),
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
    // endRestartGroup returns null when the runtime keeps no restart scope for this group.
    // Otherwise, the lambda lets the runtime recompose just this block by calling TravellerDetails
    // again with the same traveller and the composer it is given.
    val scopeUpdate = impl.endRestartGroup()
    if (scopeUpdate != null) {
        scopeUpdate.updateScope { c, _ -> TravellerDetails(
                traveller,
                c,
                changed or 1,
            ) }
    }
}

/**
 * Builds the history item by position: the month, two null slots, then the summary, billing list,
 * details and current billing code, in the order MonthlyHistoryItem's constructor takes them.
 */
fun HistoryMonthly.toMonthlyHistoryItem(): MonthlyHistoryItem {
    return MonthlyHistoryItem(
        yearMonth, null, null,
        ticketSummary,
        billingList,
        ticketDetails,
        currentBillingCode, 6
    )
}

@Composable
fun CheckInAnimation(
    modifier: Modifier = Modifier,
    viewModel: CheckInViewModel,
    onCheckInSuccessful: () -> Unit,
    onCheckInError: () -> Unit
) {
    // The three compositions are remembered here and stay loaded while the animation is shown.
    val loadingComposition = rememberLottieComposition(LottieCompositionSpec.Asset("checkin_anim.json"))
    val successComposition = rememberLottieComposition(LottieCompositionSpec.Asset("checkin_anim_success.json"))
    val failedComposition = rememberLottieComposition(LottieCompositionSpec.Asset("checkin_anim_fail.json"))
    // One progress state serves both end animations. It animates the failed composition only when
    // check-in failed without success, and the success composition otherwise. It plays a single
    // iteration and starts only once either flag is set.
    val animationState = animateLottieCompositionAsState(if (viewModel.isCheckInFailed && !viewModel.isCheckInSuccessful) failedComposition.value else successComposition.value, isPlaying = viewModel.isCheckInSuccessful || viewModel.isCheckInFailed, iterations = 1)
    val loadingText = stringResource(R.string.check_in_loading)
    // Starts with the loading text; the branches below overwrite it once success or failure is
    // reported.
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

    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        Image(
            painter = painterResource(R.drawable.ic_checkin_animation_background),
            contentDescription = null,
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.Crop
        )
        Text(
            text = statusText,
            modifier = Modifier
                .align(Alignment.TopCenter)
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
            // While neither flag is set, the loading animation loops on its own, without the
            // shared progress state.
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
                .align(Alignment.BottomCenter)
                .padding(bottom = currentDimens().logoBottomPadding)
        )
    }
}

@Composable
fun CheckedInBox(
    modifier: Modifier = Modifier,
    checkedIn: () -> Unit
) {
    // Remembered once, so CheckedInContent keeps animating the same offset and scale across
    // recompositions. They start at no offset and full size.
    val offset = remember { Animatable(0f) }
    val scale = remember { Animatable(1f) }
    // Larger font scales get the larger content size.
    val contentSize = if (LocalConfiguration.current.fontScale > 1.2f) {
        // For example, a font scale of 1.3 picks the large-font size, while exactly 1.2 keeps the
        // normal size.
        LocalDimens.current.checkedInContentSizeLargeFont
    } else {
        LocalDimens.current.checkedInContentSize
    }
    val minWidth = LocalDimens.current.checkedInMinWidth
    val maxWidth = LocalDimens.current.checkedInMaxWidth
    // The box's width is clamped between the theme's minimum and maximum checked-in widths.
    Box(
        modifier = modifier.widthIn(min = minWidth, max = maxWidth),
        contentAlignment = Alignment.CenterStart
    ) {
        CheckedInContent(contentSize, scale, offset, checkedIn)
    }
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
        // Two time lines get the default spacing; a single line gets the outer spacing.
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
                color = MaterialTheme.colors.onSurface
            )
            // Second row of the column - Arrival time (if provided)
            if (arrivalTime != null) {
                Text(
                    text = arrivalTime,
                    style = MaterialTheme.typography.bodyText,
                    color = MaterialTheme.colors.secondary
                )
            }
        }

        // End stations get the destination icon and end headline, all others the start ones,
        // tinted gray in both cases.
        Image(
            modifier = Modifier.padding(start = ThemeSetup.dimens.outerSpacing),
            painter = painterResource(if (isEnd) R.drawable.ic_ticket_destination else R.drawable.ic_ticket_start),
            contentDescription = stringResource(
                if (isEnd) R.string.end_station_headline else R.string.start_station_headline
            ),
            colorFilter = ColorFilter.tint(Color.Gray)
        )

        // weight(1f) gives the name only the width left after the icon and track label. A long
        // name is cut to one ellipsized line and never pushes the label out.
        Text(
            text = stationName,
            modifier = Modifier
                .padding(start = ThemeSetup.dimens.iconSpacing, end = ThemeSetup.dimens.defaultSpacing)
                .weight(1f),
            style = MaterialTheme.typography.titleText,
            color = MaterialTheme.colors.onSurface,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        // Track number if provided
        if (trackNumber != null) {
            // The track number is formatted into the track resource string and then drawn as a
            // bordered label.
            TrackLabel(stringResource(R.string.route_detail_track_number, trackNumber))
        }
    }
}

/**
 * The click handler, buy flag, prices, fraction and count are all passed unchanged to
 * PriceRowContent.
 */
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
    // MaterialDialog draws nothing until dialogState is shown; here that state is only handed to
    // the price row.
    MaterialDialog(
        dialogState = dialogState,
        buttons = { PriceInfoButtons() },
        content = { PriceInfoContent() }
    )
}

@androidx.compose.runtime.Composable
public fun JourneyTicketInfo(journey: Journey) {
    // Without startDateTime, the verified check-in time is used for the start date and time.
    // Without endDateTime, the end is that check-in time plus 4 * 60 minutes. For example, 08:15
    // gives 12:15, and 22:30 gives 02:30 on the next date.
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
    // The identifier joins kvpOrgId and berechtigungsnummer with a hyphen, e.g. 12 and 345 give
    // 12-345. The start falls back to the verified check-in time, as above.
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

@Composable
fun NewsScreen(navController: NavController, viewModel: NewsViewModel, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    // The selected news is cast to News?. While it is null, the screen draws nothing, not even the
    // background surface.
    val value: News? = viewModel.selectedNews.value as News?
    if (value != null) {
        Surface(modifier = modifier.fillMaxSize(), color = MaterialTheme.colors.background) {
            // The local context is passed down so NewsContent can use it together with the nav
            // controller.
            NewsContent(value, navController, context)
        }
    }
}

/** Material's Text called the compiled form's way: Text's slots without minLines, then the composer and the change flags; text, colour and style are the ones it sets. */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
private fun showText(text: String, modifier: Modifier?, color: Long, fontSize: Long, fontStyle: Any?, fontWeight: Any?, fontFamily: Any?, letterSpacing: Long, textDecoration: Any?, textAlign: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, onTextLayout: Any?, style: TextStyle, composer: Composer, changed: Int, changed1: Int, default: Int) {
    (@Composable { Text(text, modifier ?: Modifier, Color(color.toULong()), style = style) } as (Composer, Int) -> Unit)(composer, 0)
}

/** The string resource id formatted with formatArgs, read through the composer's context. */
private fun formattedStringResource(id: Int, formatArgs: Array<Any>, composer: Composer): String =
    composer.consume(LocalContext).getString(id, *formatArgs)

/** The string resource id, read through the composer's context. */
private fun stringResourceOf(id: Int, composer: Composer): String = composer.consume(LocalContext).getString(id)

/** The date in the given localized style (German). */
private fun formatDate(date: LocalDate, style: FormatStyle): String =
    date.format(DateTimeFormatter.ofLocalizedDate(style).withLocale(Locale.GERMANY))

/** The ticket's live mark: the logo's dot pulses while the ticket is shown. */
@Composable
private fun VgnLogoAnimation(infiniteTransition: InfiniteTransition) {
    // The scale runs from 0.7 to 1 over 1000 ms and then back, so one full pulse takes two
    // seconds.
    val scale by infiniteTransition.animateFloat(0.7f, 1f, infiniteRepeatable(tween(1000), RepeatMode.Reverse), label = "")
    // Before scaling, the dot is three content spacings wide and filled with the primary colour.
    // The spacing on its end separates it from the duration text.
    Box(Modifier.padding(end = AppTheme.dimensions.contentSpacing).size(AppTheme.dimensions.contentSpacing * 3).scale(scale).background(MaterialTheme.colors.primary, CircleShape))
}

/** How long the ticket has been valid, as hours:minutes:seconds. */
@Composable
private fun DurationText(seconds: Long) {
    // Splits the total seconds into hours, minutes and seconds; e.g. 3725 gives 01:02:05. Hours
    // are not wrapped at 24, so 90000 gives 25:00:00.
    val text = String.format(Locale.GERMANY, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)
    Text(stringResource(R.string.journey_ticket_duration, text), color = MaterialTheme.colors.onSurface, style = MaterialTheme.typography.ticketTitle)
}

/** A route station's track label, e.g. "Gleis 5". */
@Composable
private fun TrackLabel(text: String) {
    // The border is applied before the padding, so it surrounds the padded text rather than
    // hugging the letters.
    Text(text, Modifier.border(1.dp, MaterialTheme.colors.onSurface).padding(horizontal = ThemeSetup.dimens.defaultSpacing), style = MaterialTheme.typography.bodyText, color = MaterialTheme.colors.onSurface)
}
