package app.play

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import app.core.RouteSource
import app.screen.TripTimeMode
import de.db.dbs.traviolib.api.v1.model.Station
import de.db.dbs.zalbevik.route.model.RouteResult
import java.time.OffsetDateTime
import uistate.RegistrationState

/**
 * Members of the merged FlowFactory holder that the app's flows and screens call.
 */
object FlowFactory {

    /**
     * One connection search on the source: at the mode and time given (no mode means departure,
     * no time means now), or paging from a previous result through its navigation context.
     */
    suspend fun searchRoutes(
        source: RouteSource,
        from: Station,
        via: Station?,
        to: Station,
        mode: TripTimeMode? = null,
        time: OffsetDateTime? = null,
        navigationContext: String? = null
    ): RouteResult = source.searchTrips(from, via, to, mode ?: TripTimeMode.DEPARTURE, time, navigationContext)

    /**
     * Shown while state reports an error: confirming clears the error and runs onConfirm,
     * dismissing clears it and hands the state to onSnackbarCallback; onRetry is not offered here.
     */
    @Suppress("UNUSED_PARAMETER")
    @Composable
    fun ErrorDialog(
        onConfirm: () -> Any,
        onRetry: () -> Unit,
        confirmText: String,
        title: String,
        description: String,
        state: RegistrationState,
        onSnackbarCallback: (RegistrationState) -> Unit,
    ) {
        if (!state.isShowingError()) return
        AlertDialog(
            onDismissRequest = { state.setProfileError(false); onSnackbarCallback(state) },
            confirmButton = { TextButton({ state.setProfileError(false); onConfirm() }) { Text(confirmText) } },
            title = { Text(title) },
            text = { Text(description) },
        )
    }
}
