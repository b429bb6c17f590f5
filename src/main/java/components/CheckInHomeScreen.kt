package components

import androidx.compose.foundation.layout.Box
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.checkin3.LocationIssue
import app.checkin3.ZalbevikErrorHandler
import app.checkin4.CheckInViewModel
import app.journey3.OnJourneyWatcher
import app.travel.SelectedOptions
import de.db.dbs.traviolib.ZalbevikLib
import de.db.dbs.zalbevik.navigation.CheckInContent
import kotlinx.coroutines.CoroutineScope

/**
 * The check-in screen in the compiled form NavigationHostLambda calls (composer, changed and
 * defaults last): CheckInContent, whose slider hands the chosen options to onCheckIn (the check-in
 * animation) and whose ride options open their sheet. The view model's error (its snackbar state, set by a failed check-in, check-out
 * or sync) goes to ZalbevikErrorHandler, which shows it in the screen's snackbar and, when the
 * stored card runs out, opens the credit-card-expired sheet (onCreditCardExpired).
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
fun CheckInHomeScreen(
    modifier: Modifier,
    viewModel: CheckInViewModel,
    onCheckIn: (SelectedOptions) -> Any,
    onRideOptions: () -> Unit,
    onStations: () -> Unit,
    onJourney: () -> Unit,
    onPayment: () -> Unit,
    onCreditCardExpired: () -> Unit,
    showMap: Boolean,
    permissionState: LocationIssue,
    composer: Composer,
    changed: Int,
    defaults: Int
) {
    val content = @Composable {
        // The journey screens' watcher (app.journey3.OnJourneyWatcher): once the library's journey state is ON_JOURNEY,
        // it leads on to the on-journey screen (onJourney).
        val journeyState = ZalbevikLib.getInstance().checkInCheckOutApi.journeyState.collectAsState()
        LaunchedEffect(journeyState.value, block = OnJourneyWatcher(onJourney, journeyState, null) as suspend CoroutineScope.() -> Unit)
        val snackbarHostState = remember { SnackbarHostState() }
        // Raised by the handler on an outdated app version, cleared on a network failure.
        val appOutdated = remember { mutableStateOf(false) }
        val scope = rememberCoroutineScope()
        val errorState = viewModel.snackbarHostState as MutableState<Throwable?>
        LaunchedEffect(errorState.value, block = ZalbevikErrorHandler(appOutdated, scope, viewModel, onCreditCardExpired, errorState, snackbarHostState) as suspend CoroutineScope.() -> Unit)
        Box {
            CheckInContent(viewModel, onRideOptions, onCheckIn, modifier, onStations, onPayment, permissionState)
            SnackbarHost(snackbarHostState, Modifier.align(Alignment.BottomCenter))
        }
    }
    (content as (Composer, Int) -> Unit)(composer, 0)
}
