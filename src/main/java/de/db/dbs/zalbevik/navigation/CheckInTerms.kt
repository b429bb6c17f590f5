package de.db.dbs.zalbevik.navigation

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import de.db.dbs.zalbevik.R

/**
 * The check-in terms under the check-in screen's station (app/transport's MapBoxContent shows them there): the terms
 * of use and where the ticket is valid, each opening its document (NavigationAction's 12 and 14, the web view sheet).
 */
@Composable
fun CheckInTerms(onTerms: () -> Unit, onUsageArea: () -> Unit) {
    Row(Modifier.fillMaxWidth()) {
        TextButton(onClick = onTerms) { Text(stringResource(R.string.more_agb)) }
        TextButton(onClick = onUsageArea) { Text(stringResource(R.string.main_where_to_use)) }
    }
}
