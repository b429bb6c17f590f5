/*
 * Draws the news list's pieces: a padded hint for the empty list and one clickable row per entry.
 * Both take finished strings, so dates are formatted before these are called.
 */
package de.db.dbs.zalbevik.common.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import de.db.dbs.zalbevik.R

/** Shown on the news screen when there is no news. */
@Composable
fun EmptyNewsHint() {
    Text(
        text = stringResource(R.string.news_empty_hint),
        modifier = Modifier.padding(16.dp),
        style = MaterialTheme.typography.body1,
    )
}

/** One news entry: title (bold while unread) and date; a divider below unless it is the last. */
@Composable
fun NewsListItem(title: String, date: String, isRead: Boolean, showDivider: Boolean, onClick: () -> Unit) {
    // clickable comes before padding, so the whole padded row, not just its text, reacts to taps.
    Column(modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp)) {
        Text(text = title, fontWeight = if (isRead) FontWeight.Normal else FontWeight.Bold, style = MaterialTheme.typography.body1)
        Text(text = date, style = MaterialTheme.typography.caption)
    }
    // The divider is emitted after the Column into the caller's layout, outside the click area,
    // inset by the row's 16 dp.
    if (showDivider) {
        Divider(modifier = Modifier.padding(horizontal = 16.dp))
    }
}
