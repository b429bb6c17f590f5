/*
 * Shows a single centred line of text with the same side padding as the other route screen
 * content.
 */
package routeviews

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import de.db.dbs.zalbevik.R
import designsystem.spacing

/** A search that found no connection. */
@Composable
fun RouteErrorMessage() {
    // The text fills the width so that the centring applies across the whole screen rather than
    // only the text's own width.
    Text(
        stringResource(R.string.route_no_connection),
        Modifier.fillMaxWidth().padding(horizontal = MaterialTheme.spacing.screenPadding),
        textAlign = TextAlign.Center
    )
}
