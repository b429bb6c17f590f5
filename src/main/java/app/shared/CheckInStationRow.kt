package app.shared

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.journey.model.CheckInStation
import app.journey.model.StationSelectionType
import app.theme2.AppTypography
import app.theme2.LocalDimensions
import app.theme2.appDimens
import de.db.dbs.zalbevik.R

/**
 * A row of the station list (the unbuilt StationItem, src/unbuilt/java/app/reflect/ResultKt.kt, as layout calls): the station
 * icon, the station's name (empty when it has none), a check mark when it is the selected station, and a divider
 * under it. A click hands the station to onClick.
 */
@Composable
fun CheckInStationRow(modifier: Modifier, station: CheckInStation, onClick: (CheckInStation) -> Unit) {
    val rowPadding = appDimens().spacingS
    val iconSize = LocalDimensions.current.iconSize
    val textColor = MaterialTheme.colors.onSurface
    Column(modifier.clickable { onClick(station) }) {
        Row(Modifier.fillMaxWidth().padding(vertical = rowPadding), verticalAlignment = Alignment.CenterVertically) {
            Image(
                painterResource(R.drawable.ic_station_icon), "Haltestelle",
                Modifier.padding(end = rowPadding).size(iconSize), colorFilter = ColorFilter.tint(textColor)
            )
            Text(station.name ?: "", Modifier.weight(1f), style = AppTypography.captionStyle(MaterialTheme.typography))
            if (station.type == StationSelectionType.SELECTED) {
                Image(
                    painterResource(R.drawable.ic_station_done), "ist derzeit ausgew\u00e4hlt",
                    Modifier.padding(start = rowPadding).size(iconSize), colorFilter = ColorFilter.tint(MaterialTheme.colors.primary)
                )
            }
        }
        Divider(Modifier.fillMaxWidth(), color = textColor.copy(alpha = 0.2f), thickness = 1.dp)
    }
}
