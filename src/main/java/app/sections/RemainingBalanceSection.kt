/*
 * Places the balances column beside an info button. The column takes the width the button leaves
 * and lists one entry for each element of state.
 */
package app.sections

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.model.RemainingBalanceState
import app.theme.sectionBody
import app.theme.sectionHeadline
import de.db.dbs.zalbevik.R

/** The remaining balances: each amount with its validity; the info button calls onInfo (the profile opens its balance sheet). */
@Composable
fun RemainingBalanceSection(state: RemainingBalanceState, onInfo: () -> Unit) {
    Row(verticalAlignment = Alignment.Top) {
        Column(Modifier.weight(1f)) {
            Text(stringResource(R.string.user_profile_remaining_balance_headline), style = MaterialTheme.typography.sectionHeadline)
            // An empty state leaves only the headline. Each element adds its amount, when present,
            // and its validity line.
            state.forEach { balance ->
                balance.remainingAmount?.let { Text(it, style = MaterialTheme.typography.sectionHeadline) }
                // The validity line is drawn even when the amount is null.
                Text(balance.validUntilString, style = MaterialTheme.typography.sectionBody)
            }
        }
        IconButton(onClick = onInfo) {
            // The disclaimer text serves as the icon's content description for screen readers.
            Icon(Icons.Default.Info, contentDescription = stringResource(R.string.user_profile_remaining_balance_disclaimer))
        }
    }
}
