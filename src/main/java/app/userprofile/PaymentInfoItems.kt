package app.userprofile

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import app.theme.sectionBody
import app.theme2.appDimens
import de.db.dbs.traviolib.api.v1.model.PaymentInfo
import de.db.dbs.zalbevik.R
import java.time.format.DateTimeFormatter

/*
 * The payment section's items, the Kotlin form of PaymentComposables (which stays in compiled form
 * in src/unbuilt/java): the section in its card, the credit card, PayPal and no payment method.
 */

/** The payment section in a card (PaymentComposables.PaymentScreen). */
@Composable
fun PaymentInfoSection(paymentInfo: PaymentInfo?, onEditPayment: () -> Unit) {
    Card { PaymentInfoSection(onEditPayment, 0, paymentInfo)() }
}

/** The card icon, then the card type with its PAN in groups of four and the expiry month (MM/yy). */
@Composable
internal fun CreditCardPaymentInfo(payment: PaymentInfo) {
    val resources = LocalContext.current.resources
    val expiry = payment.expiryYearMonth?.let { DateTimeFormatter.ofPattern("MM/yy").format(it) } ?: ""
    val pan = payment.maskedPAN?.replace(Regex("...."), "$0 ")
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(painterResource(R.drawable.ic_options_card_20dp), "", Modifier.padding(horizontal = appDimens().spacingS))
        Spacer(Modifier.padding(appDimens().spacingS))
        Text("${payment.creditCardType.displayText}: $pan\nGültig bis $expiry", Modifier.semantics(properties = ProfileSemanticsLabels(4, resources)), style = MaterialTheme.typography.sectionBody)
    }
}

/** The PayPal logo and name. */
@Composable
internal fun PayPalPaymentInfo() {
    val resources = LocalContext.current.resources
    Row(verticalAlignment = Alignment.CenterVertically) {
        Image(painterResource(R.drawable.ic_paypal_short), resources.getString(R.string.user_profile_payment_paypal_selected), Modifier.padding(horizontal = appDimens().spacingS))
        Spacer(Modifier.padding(appDimens().spacingS))
        Text(stringResource(R.string.user_profile_payment_paypal_text), Modifier.semantics(properties = ProfileSemanticsLabels(6, resources)), style = MaterialTheme.typography.sectionBody)
    }
}

/** The "no payment method" text. */
@Composable
internal fun MissingPaymentInfo() {
    val resources = LocalContext.current.resources
    Text(stringResource(R.string.user_profile_payment_none), Modifier.semantics(properties = ProfileSemanticsLabels(5, resources)), style = MaterialTheme.typography.sectionBody)
}
