package routeviews

import androidx.compose.foundation.layout.Column
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.screen.TripTimeMode
import de.db.dbs.zalbevik.R
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

/** The search time: departure or arrival, and the date and time; the caller makes it open the time sheet. */
@Composable
fun RouteTimeField(modifier: Modifier, dateTime: MutableState<OffsetDateTime>, timeMode: MutableState<TripTimeMode>) {
    Column(modifier) {
        Text(
            stringResource(if (timeMode.value == TripTimeMode.DEPARTURE) R.string.route_departure else R.string.route_arrival),
            style = MaterialTheme.typography.caption
        )
        Text(dateTime.value.format(DateTimeFormatter.ofPattern("dd.MM.yyyy, HH:mm")))
    }
}
