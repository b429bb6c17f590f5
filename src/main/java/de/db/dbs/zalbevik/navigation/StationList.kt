package de.db.dbs.zalbevik.navigation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.journey.model.CheckInStation
import app.theme2.appDimens
import app.theme2.titleStyle
import de.db.dbs.zalbevik.R
import stationlist.StationListItem

/** The station sheet: the stations offered for check-in, the selected one marked; picking one hands it to onSelect. */
@Composable
fun showStationList(stations: List<CheckInStation?>?, onSelect: (CheckInStation) -> Unit) {
    val offered = stations.orEmpty().filterNotNull()
    Column(Modifier.fillMaxWidth().padding(appDimens().screenPadding)) {
        Text(stringResource(R.string.station_list_title), style = MaterialTheme.typography.titleStyle())
        if (offered.isEmpty()) {
            Text(stringResource(R.string.station_list_empty), Modifier.padding(top = appDimens().spacingM))
        }
        // Each row is a StationListItem (a CheckInStationRow, marked when selected).
        val row = StationListItem(offered, onSelect)
        LazyColumn {
            items(offered.size) { index -> row(this, index) }
        }
    }
}
