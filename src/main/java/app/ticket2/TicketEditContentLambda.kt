/*
 * Compose content for editing a ticket: a scrolling page, plus a time picker that writes the
 * chosen arrival time back through the screen model. Both read their data from Compose states held
 * by the model, so they recompose when the model changes those states.
 */
package app.ticket2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.common.renderFallback
import app.theme.AppTheme
import app.theme.hint
import app.time.DEFAULT_ZONE_ID
import com.vanpra.composematerialdialogs.MaterialDialogScope
import com.vanpra.composematerialdialogs.datetime.time.timepicker
import de.db.dbs.zalbevik.R
import de.db.dbs.traviolib.api.v1.model.TicketDetail
import java.time.LocalTime

// Dialog content for picking the arrival time of the ticket being edited.
@Composable
fun MaterialDialogScope.ArrivalTimePickerContent(ticketState: MutableState<TicketDetail?>, viewModel: TicketScreenModel) {
    val ticket = ticketState.value
    // The stored arrival instant is shown as a local time in DEFAULT_ZONE_ID. With no ticket or no
    // arrival date, the picker starts at the device's current local time.
    val time = ticket?.arrivalDate?.atZoneSameInstant(DEFAULT_ZONE_ID)?.toLocalTime() ?: LocalTime.now()
    // Each time the user changes the time, setTime runs, so the ticket being edited is updated
    // before any confirm action.
    timepicker(
        initialTime = time,
        title = stringResource(R.string.jrn_edit_end_station_time_headline),
        is24HourClock = true,
        onTimeChange = { viewModel.setTime(it) }
    )
}

/**
 * Draws the edit page inside the scaffold's padding and draws a progress bar below the page while
 * loadingState is true.
 */
@Composable
fun TicketEditContent(innerPadding: PaddingValues, viewModel: TicketScreenModel, loadingState: MutableState<Boolean>) {
    Column(
        modifier = Modifier
            .padding(innerPadding)
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .background(MaterialTheme.colors.background)
    ) {
        // The let block returns the Column's Unit, which is never null. So renderFallback runs
        // only when errorState is null, and a non-null error replaces the end station content.
        viewModel.errorState.value?.let {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = AppTheme.dimensions.spacingLarge, top = AppTheme.dimensions.spacingMedium),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.history_detail_no_data),
                    color = MaterialTheme.colors.onBackground,
                    style = MaterialTheme.typography.hint
                )
            }
        } ?: renderFallback(viewModel.endStationState.value)
    }

    // The progress bar comes after the scrolling Column and is not inside it, so scrolling does
    // not move it.
    if (loadingState.value) {
        LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
    }
}
