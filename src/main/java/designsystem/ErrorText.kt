/*
 * Shows a failed load as a column: the fixed route error message in the theme's error colour, the
 * exception's own message as a caption, and a retry button that calls the caller's onRetry.
 */
package designsystem

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import de.db.dbs.zalbevik.R

/** A failed load: the message, the error's own text where it has one, and a retry. */
@Composable
fun ErrorText(error: Exception, onRetry: () -> Unit) {
    Column(Modifier.fillMaxWidth().padding(horizontal = MaterialTheme.spacing.screenPadding)) {
        Text(stringResource(R.string.route_error), color = MaterialTheme.colors.error)
        // A null message drops the caption, leaving only the fixed text and the retry.
        error.message?.let { Text(it, style = MaterialTheme.typography.caption) }
        TextButton(onClick = onRetry) { Text(stringResource(R.string.route_retry)) }
    }
}
