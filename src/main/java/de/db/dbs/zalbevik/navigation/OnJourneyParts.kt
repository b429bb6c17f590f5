package de.db.dbs.zalbevik.navigation

import android.Manifest
import android.os.Build
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.checkin3.LocationIssue
import app.location.PermissionRequest
import app.theme2.titleStyle
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import de.db.dbs.zalbevik.R
import permissions.CallTracker

/** The on-journey screen's headline (app/journey3's JourneyScreen): the missing permission's, or the journey's. */
@Composable
fun JourneyHeadline(permissionState: LocationIssue) {
    val headline = when (permissionState) {
        LocationIssue.NO_ACTIVITY -> R.string.permission_journey_activity_headline
        LocationIssue.NO_LOCATION, LocationIssue.NO_BACKGROUND_LOCATION, LocationIssue.AIRPLANE_MODE_ENABLED -> R.string.permission_journey_location_headline
        else -> R.string.journey_headline
    }
    Text(stringResource(headline), Modifier.fillMaxWidth(), textAlign = TextAlign.Center, style = MaterialTheme.typography.titleStyle())
}

/**
 * What the on-journey screen shows in place of the journey while a location issue keeps tracking from working
 * (journey3's PermissionStateContent): the issue's message and, but for GPS, the button that asks for the
 * permissions, or opens the app's settings once they are all granted (journey3's PermissionRequestAction).
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun PermissionStateContent(permissionState: LocationIssue) {
    // From API 29 background location and activity recognition are runtime permissions of their own.
    // From API 30 background location is granted in the app's settings, not asked for with the others.
    val permissions = rememberMultiplePermissionsState(
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION)
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION)
        else listOf(Manifest.permission.ACCESS_FINE_LOCATION)
    )
    val context = LocalContext.current
    Column(Modifier.fillMaxWidth()) {
        PermissionRequest(permissionState)
        if (permissionState != LocationIssue.GPS_DISABLED) {
            TextButton({
                if (permissions.permissions.any { !it.status.isGranted }) permissions.launchMultiplePermissionRequest()
                else CallTracker.openSettings(context, null)
            }) { Text(stringResource(R.string.permission_request_button)) }
        }
    }
}

/** journey3's end-journey dialog: ending checks out (onEnd), continuing only closes it; either closes it. */
@Composable
fun EndJourneyDialog(onEnd: () -> Unit, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.manual_check_out_headline)) },
        text = { Text(stringResource(R.string.manual_check_out_text)) },
        confirmButton = { TextButton({ onEnd(); onDismiss() }) { Text(stringResource(R.string.journey_button_end_journey)) } },
        dismissButton = { TextButton(onDismiss) { Text(stringResource(R.string.journey_button_continue_journey)) } }
    )
}
