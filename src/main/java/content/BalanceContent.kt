/*
 * A single column of balance details. The remaining amount, disclaimer, end date, factor and fee
 * appear only when they are non-null, and the reset note appears only before the reset. The
 * progress bar is clamped to its valid range.
 */
package content

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.db.dbs.zalbevik.R
import de.db.dbs.zalbevik.more.userprofile.remainingbalancepresentation.RemainingBalancePresentationModel
import java.math.BigDecimal
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

/**
 * The balance sheet: the remaining balance (amount, validity, disclaimer), the ticket's end date, the price
 * factor and fee, and the share of the cap reached (progress 0..1). onRefresh runs once when the sheet shows.
 */
@Composable
fun BalanceContent(
    endDate: OffsetDateTime?,
    deltaPrice: BigDecimal?,
    extraFee: BigDecimal?,
    progress: Float,
    isAfterReset: Boolean,
    remainingBalance: RemainingBalancePresentationModel,
    onRefresh: () -> Any
) {
    // The key never changes, so onRefresh runs when the sheet enters composition and again only if
    // it leaves and comes back; its result is ignored.
    LaunchedEffect(Unit) { onRefresh() }
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Text(stringResource(R.string.user_profile_remaining_balance_headline))
        remainingBalance.remainingAmount?.let { Text(it) }
        Text(remainingBalance.validUntilString)
        remainingBalance.disclaimerText?.let { Text(it) }
        // The pattern prints day, month and four-digit year separated by dots, as the date stands
        // in its own offset.
        endDate?.let { Text(stringResource(R.string.balance_end_date, it.format(DateTimeFormatter.ofPattern("dd.MM.yyyy")))) }
        // toPlainString avoids exponent notation: a value stored as 1E+1 prints as 10.
        deltaPrice?.let { Text(stringResource(R.string.balance_factor, it.toPlainString())) }
        extraFee?.let { Text(stringResource(R.string.balance_fee, it.toPlainString())) }
        // Out-of-range progress is clamped: 1.4 shows as a full bar and -0.2 as an empty one.
        LinearProgressIndicator(progress.coerceIn(0f, 1f), Modifier.fillMaxWidth().padding(vertical = 8.dp))
        if (!isAfterReset) Text(stringResource(R.string.balance_reset_pending))
    }
}
