/*
 * Shows a vertically scrolling debug panel over a DebugScreenState: a geofence switch, labelled
 * buttons, HTML-styled lines of the app's state and session values, and two floating buttons
 * pinned to the bottom corners. Each button hands the view model and an action index (0 to 7) to
 * ActionCallback, except one that gets NoOpAction. The panel reads the view model's properties at
 * composition, so a line shows new values only after recomposition.
 */
package de.db.dbs.zalbevik.navigation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ExtendedFloatingActionButton
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Send
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.lifecycle.viewmodel.compose.viewModel
import app.debug.ActionCallback
import app.debug.DebugScreenState
import app.debug.DebugViewModel
import app.debug.NoOpAction
import app.format.formatDateTime
import app.theme2.appDimens
import app.theme2.titleStyle
import de.db.dbs.zalbevik.R
import java.time.OffsetDateTime

/**
 * The debug route: the panel of the unbuilt DebugPanelLambda (case 4), written as layout
 * calls. Its buttons run DebugViewModel's actions through ActionCallback (0 to 7).
 */
@Composable
fun DebugComponent(modifier: Modifier = Modifier, viewModel: DebugScreenState = viewModel<DebugViewModel>()) {
    // One padding value serves as the column's inset, the gap between paired buttons and the
    // floating buttons' inset.
    val spacing = appDimens().screenPadding
    Box(modifier) {
        // Only this column scrolls; the floating buttons are siblings in the Box, so they stay
        // fixed over it.
        Column(Modifier.padding(spacing).verticalScroll(rememberScrollState()).fillMaxSize()) {
            Text(stringResource(R.string.debug_headline), Modifier.align(Alignment.CenterHorizontally), style = MaterialTheme.typography.titleStyle())
            Box(Modifier.fillMaxWidth()) {
                Text("Geofence On", Modifier.align(Alignment.CenterStart))
                // The switch shows isGeofenceOn2() as read at composition and passes each toggled
                // value to setGeofenceOn2.
                Switch(viewModel.isGeofenceOn2(), viewModel::setGeofenceOn2, Modifier.align(Alignment.CenterEnd))
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Indices 0 to 2 go to the paired buttons; the full-width buttons below continue
                // from 3.
                DebugButton(ActionCallback(viewModel, 0), R.string.debug_night_mode)
                Spacer(Modifier.width(spacing))
                DebugButton(ActionCallback(viewModel, 1), R.string.debug_sync_key_values)
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                // This button gets NoOpAction rather than an ActionCallback.
                DebugButton(NoOpAction, R.string.debug_no_action)
                Spacer(Modifier.width(spacing))
                DebugButton(ActionCallback(viewModel, 2), R.string.debug_check_out_journey)
            }
            Spacer(Modifier.height(appDimens().spacingS))
            // The time is read once per composition, so it only advances when the panel
            // recomposes.
            HtmlText("<b>Now:</b> " + OffsetDateTime.now().formatDateTime())
            Spacer(Modifier.height(appDimens().spacingS))
            HtmlText(viewModel.appInfo)
            Spacer(Modifier.height(appDimens().spacingS))
            // Each value is concatenated straight into the markup, so any tags it holds are parsed
            // as HTML too.
            HtmlText("<b>User ID:</b><br>" + viewModel.userId2 + "<br><b>Device ID:</b><br>" + viewModel.deviceId2)
            HtmlText("<b>App State:</b> " + viewModel.applicationState)
            Spacer(Modifier.height(appDimens().spacingS))
            HtmlText(viewModel.axonStateText)
            Spacer(Modifier.height(appDimens().spacingS))
            HtmlText(viewModel.syncWorkerText)
            Spacer(Modifier.height(appDimens().spacingS))
            HtmlText("<b>Session Token Expiration:</b> " + viewModel.sessionTokenExpires2.formatDateTime())
            HtmlText("<b>Session Token:</b> " + viewModel.sessionToken)
            HtmlText("<b>Device Token:</b> " + viewModel.deviceToken2)
            Spacer(Modifier.height(appDimens().spacingS))
            // The index is offset by 3, so the three labels map to actions 3, 4 and 5 (for
            // example, i = 2 gives 5).
            listOf(R.string.debug_axon_check_out, R.string.debug_axon_log_out, R.string.debug_axon_check_out_delayed).forEachIndexed { i, label ->
                Button(ActionCallback(viewModel, 3 + i), Modifier.fillMaxWidth()) { Text(stringResource(label)) }
            }
            // Keeps the last button clear of the floating buttons.
            Spacer(Modifier.height(appDimens().buttonSpace))
        }
        // Action 6, pinned to the bottom-left corner.
        ExtendedFloatingActionButton(
            { Text(stringResource(R.string.debug_info_send_info_by_mail)) }, ActionCallback(viewModel, 6),
            Modifier.padding(spacing).align(Alignment.BottomStart), icon = { Icon(Icons.Filled.Send, "Send") },
        )
        // Action 7, pinned to the bottom-right corner.
        FloatingActionButton(ActionCallback(viewModel, 7), Modifier.padding(spacing).align(Alignment.BottomEnd)) {
            Icon(Icons.Filled.Refresh, stringResource(R.string.debug_refresh))
        }
    }
}

/**
 * The RowScope receiver makes weight(1f) available, so the two buttons in a row share the width
 * left beside the spacer equally.
 */
@Composable
private fun RowScope.DebugButton(onClick: () -> Unit, label: Int) {
    Button(onClick, Modifier.weight(1f)) { Text(stringResource(label)) }
}

/**
 * Parses tags such as <b> and <br> into styled text via AnnotatedString.fromHtml.
 */
@Composable
private fun HtmlText(html: String) {
    Text(AnnotatedString.fromHtml(html))
}
