package checkinscreen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import app.checkin3.LocationIssue
import app.checkin4.CheckInViewModel
import app.journey3.ConnectionCheckJob
import app.journey3.OnIdleWatcher
import de.db.dbs.traviolib.ZalbevikLib
import de.db.dbs.zalbevik.navigation.CheckedInContent
import kotlinx.coroutines.CoroutineScope

/**
 * The on-journey screen in the compiled form NavigationHostLambda calls (composer, changed and
 * defaults last), with the journey screen's watcher (app.journey3.OnIdleWatcher): once the
 * library's journey state is IDLE again (checked out), it leads on to the check-in
 * (onCheckoutNavigation). The journey with its check-out and ticket is
 * CheckedInContent.
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
fun JourneyCheckInScreen(
    viewModel: CheckInViewModel,
    onCheckoutNavigation: () -> Unit,
    onShowTicket: () -> Unit,
    permissionState: LocationIssue,
    modifier: Modifier,
    composer: Composer,
    changed: Int,
    defaults: Int
) {
    val content = @Composable {
        val journeyState = ZalbevikLib.getInstance().checkInCheckOutApi.journeyState.collectAsState()
        // As the unbuilt journey screen (app.journey3.JourneyCheckInScreens): once shown, an open payment dialog leads on to the check-in and closes.
        LaunchedEffect(viewModel, block = ConnectionCheckJob(viewModel, onCheckoutNavigation, null) as suspend CoroutineScope.() -> Unit)
        LaunchedEffect(journeyState.value, block = OnIdleWatcher(onCheckoutNavigation, journeyState, null) as suspend CoroutineScope.() -> Unit)
        CheckedInContent(viewModel, onShowTicket, modifier, permissionState)
    }
    (content as (Composer, Int) -> Unit)(composer, 0)
}
