/*
 * Labels a ticket with the app name as a pill: the primary colour behind rounded corners of the
 * small spacing, with the text in the on-primary colour.
 */
package app.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.ticketTitle
import app.theme2.appDimens
import de.db.dbs.zalbevik.R

/** The ticket's header: the app's name on the primary colour. */
@Composable
fun TicketHeader(modifier: Modifier = Modifier) {
    // The background comes before the padding, so the coloured shape also covers the padding. The
    // caller's modifier comes first, so its size or position applies to the whole pill.
    Text(
        text = stringResource(R.string.app_name),
        modifier = modifier
            .background(MaterialTheme.colors.primary, RoundedCornerShape(appDimens().spacingS))
            .padding(horizontal = appDimens().spacingM, vertical = appDimens().spacingS),
        color = MaterialTheme.colors.onPrimary,
        style = MaterialTheme.typography.ticketTitle
    )
}
