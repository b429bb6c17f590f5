package app.payment

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import de.db.dbs.zalbevik.R
import dialogs.ConfirmDialogState
import kotlinx.coroutines.CoroutineScope

/** Sizes of the payment screens. */
class PaymentDimensions(
    val spacingSmall: Dp = 8.dp,
    val spacingLarge: Dp = 24.dp,
    val iconSize: Dp = 64.dp,
    val progressIndicatorSize: Dp = 48.dp,
    val contentPadding: Dp = 16.dp,
    val headlinePadding: Dp = 32.dp,
    val headlineTopPaddingWithBack: Dp = 8.dp,
    val skipButtonBottomPadding: Dp = 24.dp,
)

private val paymentDimensions = PaymentDimensions()

fun appDimensions(): PaymentDimensions = paymentDimensions

/** A dialog state that survives recomposition; starts hidden. */
@Composable
fun rememberDialogState(): ConfirmDialogState = remember { ConfirmDialogState() }

/** Yes/no confirmation, shown while [state] is visible; either button hides it first. */
@Composable
fun AppDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    yesText: String,
    noText: String,
    headline: String,
    text: String,
    state: ConfirmDialogState,
) {
    if (!state.isVisible()) return
    AlertDialog(
        onDismissRequest = { state.setVisible(false); onDismiss() },
        confirmButton = { TextButton(onClick = { state.setVisible(false); onConfirm() }) { Text(yesText) } },
        dismissButton = { TextButton(onClick = { state.setVisible(false); onDismiss() }) { Text(noText) } },
        title = { Text(headline) },
        text = { Text(text) },
    )
}

/**
 * The overlay PaymentMethodsContent shows while its showErrorDialog flag, the view model's isProcessing (success state),
 * is on: a payment the browser reported as done is being confirmed (CreditCardPaymentAction, PayPalPaymentAction), so it
 * is the payment check's spinner; a failure then comes as ShowRedirectErrorCoroutine's dialog, whose button clears the flag.
 */
@Composable
fun PaymentErrorDialog(modifier: Modifier = Modifier) {
    PaymentSpinner(modifier)
}

/** Label of the payment screen's skip button. */
val SkipButtonContent: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.payment_skip)) }

/** A Java coroutine body (SuspendLambda of arity 2) as the block of a LaunchedEffect. */
@Suppress("UNCHECKED_CAST")
fun effect(body: Any): suspend CoroutineScope.() -> Unit = body as suspend CoroutineScope.() -> Unit
