package details

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import app.checkin4.CheckInViewModel
import app.journey3.permissionStateWatcher
import app.reflect.CheckInAnimation

/**
 * The check-in animation destination in the compiled form SnackbarLambda calls (composer, changed
 * and defaults last): CheckInAnimation, which checks in and shows success or failure. The result
 * leads on through permissionStateWatcher: a second after a flag is set (the animation shows the
 * result), it clears the flag, so the next check-in starts clear, and reports success or failure;
 * the animation's own immediate reports are not used.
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
        LaunchedEffect(viewModel.isCheckedIn, viewModel.hasCheckInFailed()) { permissionStateWatcher(viewModel, onCheckInSuccessful, onCheckInError) }
        CheckInAnimation(modifier, viewModel, {}, {})
    }
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit)(composer, 0)
}
