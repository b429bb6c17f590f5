/*
 * Builds the payment UI in Compose: a blocking spinner, a replace-payment screen driven by a
 * PaymentViewModel, and a helper that opens a URL in a Custom Tab. showReplacePaymentDialog
 * collects the view model's flows as state and keys one LaunchedEffect to each value. Whenever
 * that value changes, the matching coroutine object runs again. A remembered Ref holding the
 * selected payment type is shared by PaymentMethodsContent and the dialog's confirm action.
 */
@file:JvmName("PaymentUiKt")

package app.payment

import android.content.Context
import android.net.Uri

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat

import de.db.dbs.zalbevik.R
import de.db.dbs.zalbevik.navigation.NavigationScreen
import de.db.dbs.traviolib.api.v1.model.PaymentInfo
import app.theme2.AppTypography
import kotlin.jvm.internal.Ref

/**
 * Fills the available area with the background colour and centres a cup icon, a label and an
 * indeterminate progress indicator, with sizes and spacings taken from appDimensions().
 */
@Composable
fun PaymentSpinner(modifier: Modifier = Modifier) {
    // Consumes clicks so that nothing below the spinner can be used
    Box(modifier = modifier.clickable(onClick = {}).fillMaxSize()) {
        // Drawn first inside the Box, so it sits beneath the column and covers whatever lies under
        // the spinner.
        Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colors.background) {}
        Column(
            modifier = Modifier.padding(appDimensions().spacingLarge).align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(R.drawable.ic_coffee_cup_64dp),
                contentDescription = "Teetasse",
                modifier = Modifier.size(appDimensions().iconSize)
            )
            Spacer(modifier = Modifier.height(appDimensions().spacingSmall))
            val labelText = stringResource(R.string.payment_spinner_text)
            val labelTextStyle = AppTypography.labelStyle(MaterialTheme.typography)
            Text(labelText, textAlign = TextAlign.Center, style = labelTextStyle)
            Spacer(modifier = Modifier.height(appDimensions().spacingLarge))
            CircularProgressIndicator(modifier = Modifier.size(appDimensions().progressIndicatorSize))
        }
    }
}

/**
 * Despite the lowercase name, this is a composable that lays out the whole payment-methods screen;
 * the confirm dialog is one part of it and is controlled by dialogState.
 */
@Composable
fun showReplacePaymentDialog(
    modifier: Modifier = Modifier,
    viewModel: PaymentViewModel,
    isVisible: Boolean,
    navigateNext: () -> Unit,
    dismissable: Boolean = true,
    onDismiss: (() -> Unit)? = null
) {
    // Stay on the bottom navigation if it is shown, otherwise switch to the payment screen
    val navScreen = if (viewModel.getScreen() != NavigationScreen.ZalbevikBottomNavigation) NavigationScreen.PaymentScreen else viewModel.getScreen()
    // Runs on every recomposition, so the stored screen is set again each time. For example, any
    // screen other than ZalbevikBottomNavigation becomes PaymentScreen, while
    // ZalbevikBottomNavigation is kept.
    viewModel.setScreen(navScreen)

    val fetchingUrl = viewModel.isFetchingPaymentUrl().collectAsState()
    val isLoading = viewModel.isProcessing().collectAsState()
    // Unlike the values around it, this is not collected with collectAsState, so it is read afresh
    // on each recomposition rather than subscribed to here.
    val expiringPayment = viewModel.hasExpiringPayment()
    val paymentUrl = viewModel.paymentUrl().collectAsState()
    val redirectErrorFlow = viewModel.errorFlow().collectAsState()
    val redirectUrlFlow = viewModel.redirectUrl().collectAsState()
    val paymentConfirmed = viewModel.isPaymentConfirmed().collectAsState()
    val redirectedBack = viewModel.isRedirectedBack().collectAsState()
    val redirectFailed = viewModel.isRedirectFailed().collectAsState()
    val intentData = viewModel.paymentIntent().collectAsState()

    val context = LocalContext.current

    // A new handler is created on each recomposition, but LaunchedEffect keeps the block from when
    // its key last changed. Only a change of intentData.value restarts it, and then it runs with
    // the current handler.
    val stripeHandler = PaymentIntentCoroutine(viewModel, intentData, null)
    LaunchedEffect(intentData.value, block = effect(stripeHandler))

    // The same dialog state goes to AppDialog and, as onSelected, to PaymentMethodsContent, so
    // both work on one dialog state.
    val dialogState = rememberDialogState()
    // Starts as KREDITKARTE. The select actions reassign it, and onConfirm passes it to
    // selectPaymentType.
    val selected = remember { Ref.ObjectRef<PaymentInfo.PaymentType>().apply { element = PaymentInfo.PaymentType.KREDITKARTE } }

    // Each pair below follows the intent handler's pattern: the coroutine object receives the
    // collected State, and its LaunchedEffect is keyed on that State's current value.
    val openRedirect = ShowTokenCoroutine(context, paymentUrl, null)
    LaunchedEffect(paymentUrl.value, block = effect(openRedirect))

    val onRedirectError = ShowRedirectErrorCoroutine(context, redirectErrorFlow, viewModel, null)
    LaunchedEffect(redirectErrorFlow.value, block = effect(onRedirectError))

    val paymentInfoHandler = HandleRedirectUrlCoroutine(context, redirectUrlFlow, viewModel, null)
    LaunchedEffect(redirectUrlFlow.value, block = effect(paymentInfoHandler))

    val onPaymentConfirmed = ShowSuccessCoroutine(context, navigateNext, paymentConfirmed, null)
    LaunchedEffect(paymentConfirmed.value, block = effect(onPaymentConfirmed))

    val onRedirectedBack = ShowBackCoroutine(context, redirectedBack, viewModel, null)
    LaunchedEffect(redirectedBack.value, block = effect(onRedirectedBack))

    val onRedirectFailed = PaymentRedirectErrorAction(context, redirectFailed, viewModel, null)
    LaunchedEffect(redirectFailed.value, block = effect(onRedirectFailed))

    val onConfirm = ConfirmPaymentTypeAction(viewModel, selected)
    // onDismiss does nothing, so dismissing the dialog runs no callback from here.
    AppDialog(
        onConfirm = onConfirm,
        onDismiss = {},
        yesText = stringResource(R.string.dialog_replace_payment_yes),
        noText = stringResource(R.string.dialog_replace_payment_no),
        headline = stringResource(R.string.dialog_replace_payment_headline),
        text = stringResource(R.string.dialog_replace_payment_text),
        state = dialogState
    )

    Surface(color = MaterialTheme.colors.background) {
        // The isLoading value feeds showErrorDialog and expiringPayment feeds expired, so the
        // flags arrive here under different names.
        PaymentMethodsContent(
            modifier = modifier,
            showBackButton = dismissable,
            onBack = navigateNext,
            onInfoClick = onDismiss,
            expired = expiringPayment,
            creditCardAvailable = isVisible,
            viewModel = viewModel,
            selectedTypeRef = selected,
            onSelected = dialogState,
            showInfoDialog = fetchingUrl,
            showErrorDialog = isLoading
        )
    }
}

/**
 * Opens url in a Custom Tab with share identity enabled; a blank url such as "   " returns before
 * anything is built.
 */
fun openUrl(context: Context, url: String) {
    if (url.isBlank()) return
    val customTabsIntent = CustomTabsIntent.Builder().apply { setShareIdentityEnabled(true) }.build()
    customTabsIntent.intent.data = Uri.parse(url)
    // Passes the builder's start animation bundle as the activity options, so the tab opens with
    // its configured animation.
    ContextCompat.startActivity(context, customTabsIntent.intent, customTabsIntent.startAnimationBundle)
}
