package de.db.dbs.zalbevik.registration

import account.RegistrationViewModel
import account.claimPhoneNumberJob
import account.ssoAuthJob
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Checkbox
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import app.claim.OneTimeCodeScreen
import app.claim.ResetTrigger
import app.claim.SmsReceivedResetJob
import app.storage3.Country
import app.theme2.appDimens
import app.theme2.titleStyle
import de.db.dbs.zalbevik.R
import de.db.dbs.zalbevik.navigation.NavigationScreen

/*
 * The registration steps the graph's NavigationScreenContent shows, as plain layouts over
 * RegistrationViewModel (their compiled forms wait in the unbuilt merged holders). Each step sends
 * its request through the view model and moves on once the request is done without error. Each step
 * stores itself as the registration state once it shows (resumed: not below the tutorial sheet an app
 * reset opens, nor while it leaves), so the graph, started again at the stored step on a redraw (the
 * first error) or a restart, opens the same step.
 */

/** Runs next() once the view model's request, started after this composed, ends without an error. */
@Composable
private fun OnRequestDone(viewModel: RegistrationViewModel, next: () -> Unit) {
    var started by remember { mutableStateOf(false) }
    LaunchedEffect(viewModel.isBusy) {
        if (viewModel.isBusy) started = true
        else if (started && viewModel.lastError == null) { started = false; next() }
    }
}

/**
 * Runs next() once [done], what the step's job leaves behind on success, turns true: a reply that
 * came before the next frame is not missed. A flag already set when the step opened (back from a
 * later step) moves nothing.
 */
@Composable
private fun OnJobDone(done: Boolean, next: () -> Unit) {
    val before = remember { done }
    LaunchedEffect(done) { if (done && !before) next() }
}

@Composable
private fun StepColumn(modifier: Modifier, headline: String, content: @Composable () -> Unit) {
    Column(modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(appDimens().screenPadding)) {
        Text(headline, style = MaterialTheme.typography.titleStyle())
        content()
    }
}

/** The mobile number (dial prefix of the default country) for which the one-time code is sent. */
@Composable
private fun PhoneNumberForm(modifier: Modifier, headline: String, onSend: (String, String) -> Unit, busy: Boolean) {
    var number by remember { mutableStateOf("") }
    val prefix = Country.DEFAULT_COUNTRY.dialPrefix
    StepColumn(modifier, headline) {
        OutlinedTextField(number, { number = it }, Modifier.fillMaxWidth().padding(top = appDimens().spacingM),
            label = { Text(stringResource(R.string.registration_phone_number_label, prefix)) }, singleLine = true)
        Button({ onSend(prefix, number) }, Modifier.fillMaxWidth().padding(top = appDimens().spacingM), enabled = number.isNotBlank() && !busy) {
            Text(stringResource(R.string.button_continue))
        }
    }
}

@Composable
fun PhoneNumberScreen(modifier: Modifier, toOneTimeCode: () -> Unit, viewModel: RegistrationViewModel) {
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) { viewModel.setRegistrationState(NavigationScreen.PhoneNumberScreen) }
    // The job leaves isAuthenticated set once the code is sent (as the claim's number step waits for it).
    // Cleared as the step opens (as the code step's own back does), so a code sent after system back or a jump moves on too.
    remember { viewModel.isAuthenticated = false }
    OnJobDone(viewModel.isAuthenticated, toOneTimeCode)
    // A new number takes the place of the refused one: its error goes as it is sent, while the graph still starts at this
    // step (left standing, the code step would clear it as it moves on, and the redraw would start the graph at the code step).
    PhoneNumberForm(modifier, stringResource(R.string.registration_phone_number_headline), { prefix, number -> viewModel.lastError = null; viewModel.requestOneTimeCode(prefix, number) }, viewModel.isBusy)
}

/** The SMS code; a claimable account goes on to the claim, otherwise to the profile. */
@Composable
fun OneTimeCodeStep(modifier: Modifier, viewModel: RegistrationViewModel, toClaimCode: () -> Unit, toPhoneNumber: () -> Unit, toProfile: () -> Unit) {
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) { viewModel.setRegistrationState(NavigationScreen.OneTimeCodeScreen) }
    // The resend is offered a minute after the code step first opens (ResetTrigger starts the view model's timer).
    LaunchedEffect(Unit) { ResetTrigger(viewModel, 0)() }
    // The verified code leaves the account claimable or the payment info needed; the claim code step opens as the claim
    // by the verified number (claimPhoneNumberJob) sends its code.
    // A refused code's error goes with the verified one, so its snackbar does not follow the user to the next steps.
    OnJobDone(viewModel.isAccountClaimable || viewModel.isPaymentInfoNeeded) {
        viewModel.lastError = null
        if (viewModel.isAccountClaimable) { viewModel.viewModelScope.launch { claimPhoneNumberJob(viewModel) }; toClaimCode() } else toProfile()
    }
    // A code the SMS receiver filled in hides the keyboard and is taken over once (SmsReceivedResetJob).
    val keyboard = LocalSoftwareKeyboardController.current
    LaunchedEffect(viewModel.codeState) { SmsReceivedResetJob(viewModel.codeState, keyboard, viewModel, viewModel.oneTimeCode, null).invoke(this, null) }
    Column(modifier) {
        OneTimeCodeScreen(Modifier, viewModel.isBusy, viewModel.oneTimeCode, PaddingValues(), { viewModel.startResendTimer(); viewModel.isAuthenticated = false; toPhoneNumber() },
            viewModel.isResendEnabled, viewModel, keyboard)
    }
}

/** The code that claims the existing account. */
@Composable
fun ClaimCodeScreen(modifier: Modifier, viewModel: RegistrationViewModel, onClaimed: () -> Unit, onBack: () -> Unit) {
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) { viewModel.setRegistrationState(NavigationScreen.ClaimCodeScreen) }
    var code by remember { mutableStateOf("") }
    OnRequestDone(viewModel, onClaimed)
    StepColumn(modifier, stringResource(R.string.phone_number_code)) {
        OutlinedTextField(code, { code = it }, Modifier.fillMaxWidth().padding(top = appDimens().spacingM), singleLine = true)
        // A new code takes the place of the refused one: its error, left while the snackbar shows, would keep the
        // step from moving on.
        Button({ viewModel.lastError = null; viewModel.verifiedAccountClaiming(code) }, Modifier.fillMaxWidth().padding(top = appDimens().spacingM), enabled = code.length >= 6 && !viewModel.isBusy) {
            Text(stringResource(R.string.button_continue))
        }
        TextButton(onBack, Modifier.fillMaxWidth()) { Text(stringResource(R.string.registration_back)) }
    }
}

/** Name, e-mail and the terms; a valid profile is submitted, then the claim or the payment step follows. */
@Composable
fun ProfileScreen(modifier: Modifier, viewModel: RegistrationViewModel, toClaimPhoneNumber: () -> Unit, toPayment: () -> Unit) {
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) { viewModel.setRegistrationState(NavigationScreen.ProfileScreen) }
    OnJobDone(viewModel.isRegistered) { if (viewModel.isAccountClaimable) toClaimPhoneNumber() else toPayment() }
    val profile = viewModel.userProfile
    val errors = viewModel.validationErrors
    StepColumn(modifier, stringResource(viewModel.profileTextResId)) {
        OutlinedTextField(profile.firstName, viewModel::setFirstName, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.registration_first_name)) },
            isError = errors.firstName != null, singleLine = true)
        errors.firstName?.let { Text(stringResource(it), color = MaterialTheme.colors.error) }
        OutlinedTextField(profile.lastName, viewModel::setLastName, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.registration_last_name)) },
            isError = errors.lastName != null, singleLine = true)
        errors.lastName?.let { Text(stringResource(it), color = MaterialTheme.colors.error) }
        OutlinedTextField(profile.email, viewModel::setEmail, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.registration_email)) },
            isError = errors.email != null, singleLine = true)
        errors.email?.let { Text(stringResource(it), color = MaterialTheme.colors.error) }
        Row(Modifier.clickable { viewModel.setTermsAccepted(!profile.acceptedAgb) }) {
            Checkbox(profile.acceptedAgb, viewModel::setTermsAccepted)
            Text(stringResource(R.string.registration_terms))
        }
        errors.terms?.let { Text(stringResource(it), color = MaterialTheme.colors.error) }
        Row(Modifier.clickable { viewModel.setNewsletterOptIn(!profile.acceptedMarketingMail) }) {
            Checkbox(profile.acceptedMarketingMail, viewModel::setNewsletterOptIn)
            Text(stringResource(viewModel.marketingTextResId))
        }
        // A profile from single sign-on completes the provider's sign-in (ssoAuthJob); otherwise the profile is submitted.
        Button({ if (viewModel.validateProfile()) { if (viewModel.isSsoProfileLoaded) viewModel.viewModelScope.launch { ssoAuthJob(viewModel) } else viewModel.submitProfile() } }, Modifier.fillMaxWidth().padding(top = appDimens().spacingM), enabled = !viewModel.isBusy) {
            Text(stringResource(R.string.button_continue))
        }
    }
}
