package de.db.dbs.zalbevik.common.composable

import android.content.Intent
import android.net.Uri
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import de.db.dbs.zalbevik.R

/**
 * The main host's sheet over the version check (MainViewModel.loadingState, true while the app's version is
 * accepted): once the check says the app is outdated, a dialog that stays and leads to the app's store page;
 * while the version is accepted it clears visible so the host stops composing it.
 */
@Composable
fun LoadingDialog(visible: MutableState<Boolean>, loading: MutableState<Boolean>) {
    if (loading.value) {
        SideEffect { visible.value = false }
        return
    }
    val context = LocalContext.current
    AlertDialog(
        onDismissRequest = {},
        title = { Text(stringResource(R.string.app_outdated_title)) },
        text = { Text(stringResource(R.string.app_outdated_text)) },
        confirmButton = {
            TextButton(onClick = { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))) }) {
                Text(stringResource(R.string.app_outdated_button))
            }
        },
    )
}

/** The library's maintenance mode over the app: its message, in a dialog that stays while the mode lasts. */
@Composable
fun MaintenanceDialog(message: String) {
    AlertDialog(
        onDismissRequest = {},
        title = { Text(stringResource(R.string.maintenance_title)) },
        text = { Text(message) },
        buttons = {},
    )
}
