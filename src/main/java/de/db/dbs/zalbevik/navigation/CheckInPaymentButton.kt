package de.db.dbs.zalbevik.navigation

import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.journey.ui.BlockedReason
import de.db.dbs.zalbevik.R

/**
 * While the check-in is blocked by the payment (the first case of the switch over the blocked reason,
 * app.callbacks.PermissionStatusMapping), the check-in screen leads to the payment screen (NavigationAction's 11).
 */
@Composable
fun CheckInPaymentButton(reason: BlockedReason?, onPayment: () -> Unit) {
    if (reason == BlockedReason.PAYMENT_BLOCKED) {
        TextButton(onClick = onPayment) { Text(stringResource(R.string.payment_headline)) }
    }
}
