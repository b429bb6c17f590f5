package app.location

import androidx.compose.foundation.layout.Row
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Settings
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.checkin4.StationProvider
import de.db.dbs.traviolib.api.v1.model.Station
import de.db.dbs.zalbevik.R

/**
 * The location section of the travel-card screen once every permission is granted: the station
 * the location gave, a switch that hands its new state to onAction, and back and settings buttons.
 */
@Composable
fun LocationInfoCard(viewModel: StationProvider, onAction: (Boolean) -> Unit, onBack: () -> Unit, onSettings: () -> Unit, isEnabled: Boolean) {
    val station = viewModel.locationState.value as Station?
    Row(verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, null) }
        Text(
            station?.name?.let { stringResource(R.string.checkin_nearest_station, it) } ?: stringResource(R.string.checkin_searching_station),
            Modifier.weight(1f)
        )
        Switch(checked = isEnabled, onCheckedChange = onAction)
        IconButton(onClick = onSettings) { Icon(Icons.Filled.Settings, null) }
    }
}
