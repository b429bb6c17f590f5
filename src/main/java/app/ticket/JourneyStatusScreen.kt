package app.ticket

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.checkin4.CheckInViewModel
import de.db.dbs.zalbevik.navigation.BottomSheetDelete

/**
 * The be-out destination's screen in the compiled form SnackbarLambda calls (composer, changed and
 * defaults last): BottomSheetDelete, ending the journey (then onCheckedOut) or leaving it (onClose).
 */
@Suppress("UNUSED_PARAMETER")
fun JourneyStatusScreen(
    viewModel: CheckInViewModel,
    onCheckedOut: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier,
    composer: Composer,
    changed: Int,
    defaults: Int
) {
    val content = @Composable { BottomSheetDelete(viewModel, onCheckedOut, onClose, modifier) }
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit)(composer, 0)
}
