/*
 * Composes the payment method picker in a full-size Box. A centered column holds an optional back
 * button, a headline chosen by expiry, a PayPal entry, a credit card entry when available and an
 * expiry hint, and an optional skip button sits at the bottom. Both entries get click actions that
 * share selectedTypeRef and onSelected with the view model, so a choice is either applied at once
 * or stored while the confirm dialog is shown. The spinner and error dialog are drawn after the
 * Box from the two State flags.
 */
package app.payment

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import components.BackButton
import components.PaymentMethodItem
import de.db.dbs.zalbevik.R
import de.db.dbs.traviolib.api.v1.model.PaymentInfo
import dialogs.ConfirmDialogState
import theme.headlineStyle
import kotlin.jvm.internal.Ref

/**
 * onInfoClick is both the top BackButton's action and the switch for the headline's top padding:
 * null hides the button and uses headlinePadding.
 */
@Composable
fun PaymentMethodsContent(
    modifier: Modifier,
    showBackButton: Boolean,
    onBack: () -> Unit,
    onInfoClick: (() -> Unit)?,
    expired: Boolean?,
    creditCardAvailable: Boolean,
    viewModel: PaymentViewModel,
    selectedTypeRef: Ref.ObjectRef<PaymentInfo.PaymentType>,
    onSelected: ConfirmDialogState,
    showInfoDialog: State<Boolean>,
    showErrorDialog: State<Boolean>,
) {
    // fillMaxSize gives the column and the skip button one full area, so they can align to its top
    // and bottom.
    Box(modifier = modifier.fillMaxSize()) {
        // Only horizontal contentPadding is set here; the headline's own padding supplies the
        // vertical spacing.
        Column(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(start = appDimensions().contentPadding, end = appDimensions().contentPadding),
        ) {
            // The spacer comes with the button, so without a back button the headline starts at
            // the column top.
            if (onInfoClick != null) {
                Spacer(modifier = Modifier.height(appDimensions().contentPadding))
                BackButton(modifier = Modifier.align(Alignment.Start), onClick = onInfoClick)
            }

            // headline
            Text(
                text = stringResource(
                    when {
                        // expired is nullable: only true picks payment_headline_expired, while
                        // false and null show payment_headline.
                        expired == true -> R.string.payment_headline_expired
                        else -> R.string.payment_headline
                    },
                ),
                modifier = Modifier.padding(
                    top = if (onInfoClick == null) {
                        // Without a back button the headline uses headlinePadding both above and
                        // below.
                        appDimensions().headlinePadding
                    } else {
                        // The back button and its spacer already take room above, so a separate
                        // top value is used.
                        appDimensions().headlineTopPaddingWithBack
                    },
                    bottom = appDimensions().headlinePadding,
                ),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.headlineStyle,
            )

            // A new action object is built on each recomposition and reads the payment info flow
            // only at click time: with valid info it stores PAYPAL in selectedTypeRef and makes
            // onSelected visible, otherwise it calls selectPaymentType(PAYPAL) directly.
            val onSelectPaypal: () -> Unit = SelectPaypalAction(viewModel, selectedTypeRef, onSelected)
            PaymentMethodItem(
                R.drawable.ic_paypal_short,
                R.string.payment_method_paypal,
                stringResource(R.string.payment_method_paypal),
                null,
                onSelectPaypal,
            )
            Spacer(modifier = Modifier.height(appDimensions().contentPadding))

            // credit card
            val onSelectCredit: () -> Unit = SelectCreditCardAction(viewModel, selectedTypeRef, onSelected)
            // Unlike the PayPal icon, the credit card icon is tinted with the primary color.
            if (creditCardAvailable) {
                PaymentMethodItem(
                    R.drawable.ic_credit_card,
                    R.string.payment_method_creditcard,
                    stringResource(R.string.payment_method_creditcard),
                    ColorFilter.tint(MaterialTheme.colorScheme.primary),
                    onSelectCredit,
                )
                // The spacer sits inside the if, so a hidden credit card entry leaves no gap
                // before the hint.
                Spacer(modifier = Modifier.height(appDimensions().contentPadding))
            }

            // Expired hint
            if (expired == true) {
                // Shown only for expired == true, the same rule as the headline; the icon and the
                // text both use the error color.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Image(
                        painter = painterResource(R.drawable.ic_action_info_32),
                        contentDescription = "Info Icon",
                        modifier = Modifier.padding(end = appDimensions().contentPadding),
                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.error),
                    )
                    Text(
                        text = stringResource(R.string.payment_change_credit_card_now_error_hint),
                        color = MaterialTheme.colorScheme.error,
                    )
                }
            }
        }

        if (showBackButton) {
            // remember(onBack) keeps one wrapper lambda until onBack changes; SkipSemanticsAction
            // sets the button's content description.
            TextButton(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = appDimensions().skipButtonBottomPadding)
                    .semantics(properties = SkipSemanticsAction),
                onClick = remember(onBack) { { onBack() } },
                content = SkipButtonContent,
            )
        }
    }

    // Dialogs
    if (showInfoDialog.value) {
        // Composed outside the Box with the same modifier, so the Box's alignment does not apply
        // to it; it is shown while showInfoDialog is true.
        PaymentSpinner(modifier)
    }

    // Both dialogs can show at once, and the error dialog is composed after the spinner.
    if (showErrorDialog.value) {
        PaymentErrorDialog(modifier)
    }
}
