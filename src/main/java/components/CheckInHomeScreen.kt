package components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import app.checkin3.LocationIssue
import app.checkin4.CheckInViewModel
import app.travel.SelectedOptions
import de.db.dbs.zalbevik.navigation.CheckInContent

/**
 * The check-in screen in the compiled form NavigationHostLambda calls (composer, changed and
 * defaults last): CheckInContent, whose slider hands the chosen options to onCheckIn (the check-in
 * animation) and whose ride options open their sheet. While a journey runs it leads on to the
 * on-journey screen.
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
        if (viewModel.isCheckedIn) LaunchedEffect(Unit) { onJourney() }
        CheckInContent(viewModel, onRideOptions, onCheckIn, modifier)
    }
    (content as (Composer, Int) -> Unit)(composer, 0)
}
