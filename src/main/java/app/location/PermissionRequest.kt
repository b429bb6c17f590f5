package app.location

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.checkin3.LocationIssue
import de.db.dbs.zalbevik.R

/**
 * What the travel-card screen shows in place of the location while an issue keeps tracking from
 * working; the messages are those of journey3's PermissionStateContent (no location and no
 * background location share one), and ALL_GRANTED shows nothing.
 */
@Composable
fun PermissionRequest(permissionState: LocationIssue) {
    val message = when (permissionState) {
        LocationIssue.NO_ACTIVITY -> R.string.permission_journey_activity
        LocationIssue.NO_LOCATION, LocationIssue.NO_BACKGROUND_LOCATION -> R.string.permission_journey_location
        LocationIssue.AIRPLANE_MODE_ENABLED -> R.string.permission_journey_airplane_mode
        LocationIssue.GPS_DISABLED -> R.string.permission_journey_gps
        LocationIssue.ALL_GRANTED -> null
    }
    if (message != null) Text(stringResource(message))
}
