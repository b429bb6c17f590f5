/*
 * Builds the route search screen. It shows station and time fields, a search button, the found
 * routes or an error, a loading bar, and a modal bottom sheet whose content follows sheetType. All
 * inputs and results live in a TimeSelectionHolder, either the one passed in or the
 * RouteSearchViewModel, read through the private aliases at the end. The screen itself keeps only
 * the open sheet type, the station indices, the time mode and the selected route. Every search,
 * including earlier, later and now paging, goes through the holder's search. DatePicker wraps the
 * platform date picker.
 */
package app.reflect

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LinearProgressIndicator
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
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import app.di2.JourneyPointType as RouteSheet
import app.di2.RouteSearchViewModel
import app.di2.TimeDirection
import app.di2.TimeSelectionHolder
import app.screen.TripTimeMode as TimeMode
import app.theme2.headlineStyle as headline
import de.db.dbs.zalbevik.R
import de.db.dbs.zalbevik.route.model.Route
import designsystem.ErrorText
import designsystem.spacing
import java.time.OffsetDateTime
import kotlinx.coroutines.launch
import routesearch.RouteSearchSheet
import routeviews.RouteErrorMessage
import routeviews.RouteStationFields
import routeviews.RouteTimeField

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun RouteContent(
    modifier: Modifier = Modifier,
    navigateBack: () -> Unit,
    stateHolder: TimeSelectionHolder? = null
) {
    val scope = rememberCoroutineScope()
    // A passed holder takes precedence; otherwise the RouteSearchViewModel of the current
    // ViewModel owner is used.
    val viewModel: TimeSelectionHolder = stateHolder ?: viewModel<RouteSearchViewModel>()

    // NONE means no sheet content is chosen. It is reset to NONE whenever the sheet hides.
    val sheetType = remember { mutableStateOf(RouteSheet.NONE) }
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    // These indices are shared between the station fields and the sheet; both start at 0.
    val stationIndex = remember { mutableStateOf(0) }
    val viaIndex = remember { mutableStateOf(0) }
    // Remembered without keys, these states stay bound to the holder of the first composition.
    val origin = remember { viewModel.origin }
    val via = remember { viewModel.via }
    val destination = remember { viewModel.destination }
    val dateTime = remember { viewModel.dateTime }
    // The time mode lives only in this screen and starts as departure. Each search passes it on
    // together with the date-time.
    val timeMode = remember { mutableStateOf(TimeMode.DEPARTURE) }
    val selectedRoute = remember { mutableStateOf<Route?>(null) }

    val error = viewModel.error
    val isLoading = viewModel.loading
    val routeItems = viewModel.routeItems
    // The search button is only offered while there is neither a result nor an error
    val showSearchButton = viewModel.result.value == null && error.value == null

    // A back press first closes an open sheet; only with the sheet hidden does it leave the
    // screen.
    BackHandler(onBack = {
        if (sheetState.isVisible) {
            scope.launch { sheetState.hide() }
        } else {
            navigateBack()
        }
    })

    // The constant key launches this collector once for the screen's lifetime. Any hide, including
    // a swipe down, resets the sheet type to NONE.
    LaunchedEffect(true) {
        snapshotFlow { sheetState.isVisible }.collect { visible ->
            if (!visible) {
                sheetType.value = RouteSheet.NONE
            }
        }
    }

    // The Box lets the progress bar overlay the bottom of the scrolling column.
    Box(modifier = Modifier.background(MaterialTheme.colors.surface).fillMaxSize()) {
        Column(
            modifier = modifier.fillMaxSize().verticalScroll(rememberScrollState())
        ) {
            Spacer(Modifier.height(MaterialTheme.spacing.medium))
            Text(
                text = stringResource(R.string.route_headline),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = MaterialTheme.colors.onBackground,
                style = MaterialTheme.typography.headline
            )
            Spacer(Modifier.height(MaterialTheme.spacing.large))
            // The trailing lambda searches with the current date-time and time mode.
            RouteStationFields(
                origin,
                via,
                destination,
                stationIndex,
                viaIndex,
                scope,
                sheetType,
                sheetState
            ) {
                viewModel.searchRoutes(dateTime.value, timeMode.value)
            }
            RouteTimeField(
                Modifier
                    .fillMaxWidth()
                    .padding(
                        start = MaterialTheme.spacing.screenPadding,
                        top = MaterialTheme.spacing.screenPadding,
                        end = MaterialTheme.spacing.medium,
                        bottom = MaterialTheme.spacing.small
                    )
                    .clickable {
                        // The sheet type is set before the sheet opens, so the sheet shows the
                        // date-time content.
                        sheetType.value = RouteSheet.DATETIME
                        scope.launch { sheetState.show() }
                    },
                dateTime,
                timeMode
            )

            if (showSearchButton) {
                Spacer(Modifier.height(MaterialTheme.spacing.medium))
                // Enabled only when no load is running and both origin and destination are set;
                // via is optional.
                Button(
                    onClick = { viewModel.searchRoutes(dateTime.value, timeMode.value) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = MaterialTheme.spacing.screenPadding,
                            end = MaterialTheme.spacing.screenPadding,
                            bottom = MaterialTheme.spacing.screenPadding
                        ),
                    enabled = !isLoading.value && origin.value != null && destination.value != null
                ) {
                    Text(text = stringResource(R.string.route_search))
                }
                Spacer(Modifier.height(MaterialTheme.spacing.medium))
            }

            val result = viewModel.result.value
            if (result != null) {
                // A result with no routes shows the error message instead of an empty list.
                if (result.routes.isEmpty()) {
                    Spacer(Modifier.height(MaterialTheme.spacing.large))
                    RouteErrorMessage()
                } else {
                    // Earlier, later and now each page through the holder, while the selected
                    // route state is shared with the sheet.
                    showRouteList(
                        Modifier.align(Alignment.End),
                        result.routes,
                        routeItems.value,
                        { viewModel.loadEarlierRoutes() },
                        selectedRoute,
                        { viewModel.loadLaterRoutes() },
                        scope,
                        sheetType,
                        sheetState,
                        onNow = { viewModel.loadRoutesFromNow() }
                    )
                }
            }

            val failure = error.value
            // The error block is checked separately from the result block, so both can appear at
            // once. Retry repeats the search with the current inputs.
            if (failure != null) {
                Spacer(Modifier.height(MaterialTheme.spacing.large))
                ErrorText(
                    error = failure,
                    onRetry = { viewModel.searchRoutes(dateTime.value, timeMode.value) }
                )
            }
        }

        // The bar appears only while the holder's loading flag is true.
        if (isLoading.value) {
            LinearProgressIndicator(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
            )
        }
    }

    // The sheet's content is chosen by sheetType and gets the same states as the screen, so
    // choices made in it update the fields above.
    ModalBottomSheetLayout(
        sheetContent = {
            RouteSearchSheet(
                sheetType,
                origin,
                stationIndex,
                viaIndex,
                sheetState,
                via,
                destination,
                selectedRoute,
                viewModel,
                timeMode,
                dateTime,
                error,
                routeItems
            )
        },
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(
            topStart = MaterialTheme.spacing.sheetCorner,
            topEnd = MaterialTheme.spacing.sheetCorner
        ),
        sheetBackgroundColor = MaterialTheme.colors.background
    ) {}
}

@Composable
fun DatePicker(
    date : OffsetDateTime,
    onDateSelected: (OffsetDateTime) -> Unit){
    // The factory sets the initial date once. The platform picker counts months from zero, so
    // March (monthValue 3) is passed as 2.
    AndroidView(
        factory = { context ->
            android.widget.DatePicker(context).apply {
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

// The holder's states and searches under the names this screen reads.
private val TimeSelectionHolder.origin get() = departureStateProperty
/**
 * Each alias returns the holder's state object itself, so writes through it reach the holder.
 */
private val TimeSelectionHolder.via get() = transitStateProperty
private val TimeSelectionHolder.destination get() = arrivalStateProperty
private val TimeSelectionHolder.dateTime get() = dateTimeStateProperty
private val TimeSelectionHolder.error get() = errorStateProperty
private val TimeSelectionHolder.loading get() = loadingStateProperty
private val TimeSelectionHolder.routeItems get() = alternativesStateProperty
private val TimeSelectionHolder.result get() = routeResultStateProperty
/**
 * The holder's search takes the mode first, so the arguments are swapped here.
 */
private fun TimeSelectionHolder.searchRoutes(time: OffsetDateTime, mode: TimeMode) = search(mode, time)
// Earlier and later page from the shown result's navigation contexts; the mode is not read then.
private fun TimeSelectionHolder.loadEarlierRoutes() = search(TimeMode.DEPARTURE, dateTime.value, TimeDirection.EARLIER)
/**
 * Later pages use the same date-time as earlier pages; only the direction differs.
 */
private fun TimeSelectionHolder.loadLaterRoutes() = search(TimeMode.DEPARTURE, dateTime.value, TimeDirection.LATER)
// "Now" searches departures from the present moment, which the holder also shows as the new search time.
private fun TimeSelectionHolder.loadRoutesFromNow() = search(TimeMode.DEPARTURE, dateTime.value, TimeDirection.NOW)
