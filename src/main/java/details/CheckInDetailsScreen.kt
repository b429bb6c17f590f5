package details

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.checkin4.CheckInViewModel
import app.reflect.CheckInAnimation

/**
 * The check-in animation destination in the compiled form SnackbarLambda calls (composer, changed
 * and defaults last): CheckInAnimation, which checks in and reports success or failure. The
 * animation may report its result more than once (a failure before the check-in's first suspension
 * is seen both by the effect's first run and by its restart): only the first report leads on.
 */
@Suppress("UNUSED_PARAMETER")
fun CheckInDetailsScreen(
    modifier: Modifier,
    viewModel: CheckInViewModel,
    onCheckInSuccessful: () -> Unit,
    onCheckInError: () -> Unit,
    composer: Composer,
    changed: Int,
    defaults: Int
) {
    val content = @Composable {
        val reported = remember { booleanArrayOf(false) }
        val once = { report: () -> Unit -> { if (!reported[0]) { reported[0] = true; report() } } }
        CheckInAnimation(modifier, viewModel, once(onCheckInSuccessful), once(onCheckInError))
    }
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit)(composer, 0)
}
