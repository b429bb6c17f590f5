/*
 * Draws the profile's payment section: a headline, then a view chosen from the given PaymentInfo,
 * with an edit button pinned to the top-right corner that calls onEditPayment. An instance is
 * configured once in its constructor and rendered by calling it inside a composition.
 */
package app.userprofile

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.sectionHeadline
import app.ticket.TicketScreens
import app.theme.AppTheme
import de.db.dbs.zalbevik.R
import de.db.dbs.traviolib.api.v1.model.PaymentInfo
import androidx.compose.ui.Alignment

internal class PaymentInfoSection(
    private val onEditPayment: () -> Unit,
    changed: Int,
    private val paymentInfo: PaymentInfo?,
) {
    @Composable
    operator fun invoke() {
        val sectionPadding = AppTheme.dimensions.sectionPadding
        Box(modifier = Modifier.padding(sectionPadding)) {
            // End padding of buttonSpace keeps the text column clear of the edit button in the
            // top-end corner.
            Column(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(end = AppTheme.dimensions.buttonSpace),
            ) {
                Text(
                    text = stringResource(R.string.user_profile_payment_headline),
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.sectionHeadline,
                )
                Spacer(modifier = Modifier.height(sectionPadding))
                // Only an activated, non-null PaymentInfo gets a detail view; the two listed
                // payment types have their own views, and any other type, an inactive one or null
                // all show MissingPaymentInfo.
                if (paymentInfo != null && paymentInfo.isActivated()) {
                    when (paymentInfo.paymentType) {
                        PaymentInfo.PaymentType.PAYPAL -> PayPalPaymentInfo()
                        PaymentInfo.PaymentType.KREDITKARTE -> CreditCardPaymentInfo(paymentInfo)
                        else -> MissingPaymentInfo()
                    }
                } else {
                    MissingPaymentInfo()
                }
            }
            // Pinned top-end and shifted by buttonOffsetX and 12 dp upward; the label prefixes the
            // edit text with a fixed string.
            TicketScreens.EditButton(
                { onEditPayment() },
                "Zahlungsmethode " + stringResource(R.string.edit_button),
                Modifier
                    .align(Alignment.TopEnd)
                    .offset(AppTheme.dimensions.buttonOffsetX, (-12).dp),
            )
        }
    }
}
