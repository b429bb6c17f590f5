package app.common

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import de.db.dbs.traviolib.api.v1.model.Station

/** Body of the ticket edit screen while no error is shown: the chosen end station's name, when one is set. */
@Composable
fun renderFallback(endStation: Any?) {
    (endStation as? Station)?.name?.let { Text(it, color = MaterialTheme.colors.onBackground) }
}
