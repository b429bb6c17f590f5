package de.db.dbs.zalbevik.navigation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.checkin4.CheckInViewModel
import app.journey3.countdownRunner
import app.theme2.appDimens
import app.theme2.titleStyle
import app.ui.format.formatTimeShort
import de.db.dbs.zalbevik.R
import java.text.NumberFormat
import java.time.Duration
import java.time.OffsetDateTime
import java.time.format.FormatStyle
import java.util.Locale

/**
 * The be-out sheet's details, while the library holds a be-out (app/journey/compose's JourneyComposables kinds 15
 * and 16): the check-in and be-out stations with their times and the fare, then the seconds left until the be-out's
 * check-out time, counted down by countdownRunner (which checks out and calls onCheckedOut once they have run out),
 * and the button that continues the journey instead (then onContinued closes the sheet).
 */
@Composable
fun BeOutDetails(viewModel: CheckInViewModel, onCheckedOut: () -> Unit, onContinued: () -> Unit) {
    val beOut = viewModel.beOut ?: return
    val journey = viewModel.journey
    Column(Modifier.fillMaxWidth()) {
        if (journey != null) {
            Text(stringResource(R.string.start_station_headline))
            StationRow(journey.checkInStationName, journey.verifiedCheckInTime)
            Text(stringResource(R.string.end_station_headline))
            // A be-out without a station shows the fixed text.
            StationRow(beOut.stationName ?: "Nicht vorhanden", beOut.beOutTime)
            Row(Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.be_out_fahrpreis), Modifier.weight(1f))
                Text(NumberFormat.getCurrencyInstance(Locale.GERMANY).format(beOut.price))
            }
        }
        val remaining = remember { mutableStateOf(Duration.between(OffsetDateTime.now(), beOut.checkOutTime).seconds) }
        LaunchedEffect(Unit) { countdownRunner(viewModel, onCheckedOut, remaining) }
        Text(stringResource(R.string.be_out_cancel_headline), Modifier.padding(top = appDimens().spacingM), style = MaterialTheme.typography.titleStyle())
        Text(stringResource(R.string.be_out_cancel_text))
        Text(stringResource(R.string.be_out_cancel_timer), Modifier.align(Alignment.CenterHorizontally))
        // m:ss, whole hours dropped.
        Text(String.format("%01d:%02d", remaining.value % 3600 / 60, remaining.value % 60), Modifier.align(Alignment.CenterHorizontally))
        Button(onClick = { viewModel.continueJourney2(); onContinued() }, modifier = Modifier.align(Alignment.CenterHorizontally)) {
            Text(stringResource(R.string.journey_button_continue_journey))
        }
    }
}

@Composable
private fun StationRow(name: String, time: OffsetDateTime) {
    Row(Modifier.fillMaxWidth()) {
        Text(name, Modifier.weight(1f))
        Text(time.formatTimeShort(FormatStyle.SHORT))
    }
}
