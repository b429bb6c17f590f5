/*
 * Renders the claim screen's phone form from state the caller owns. The typed number is in
 * phoneTextState, the country in phoneNumberState and the validity flag on the presenter. Edits
 * write straight back into that state, so the caller's other views see them. The continue button
 * passes the dial prefix and the raw text to claimPhoneNumber. Checking the number is left to the
 * presenter, which reports back through isPhoneNumberInvalid.
 */
package app.claim

import account.LoginView
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.OutlinedButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.storage3.Country
import app.theme2.appDimens
import app.theme2.titleStyle
import de.db.dbs.zalbevik.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The claim screen's body: the country's dial prefix (it opens the country sheet) and the mobile number, sent to
 * presenter.claimPhoneNumber; an invalid number is shown until the number is changed, and showAction marks a request
 * under way.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PhoneNumberClaimContent(
    modifier: Modifier,
    showAction: Boolean,
    phoneTextState: MutableState<String>,
    phoneNumberState: MutableState<Country>,
    presenter: LoginView,
    scope: CoroutineScope,
    sheetState: ModalBottomSheetState,
) {
    // This is read on each composition, so a country picked in the sheet recomposes the form and
    // updates both the prefix button and the field label.
    val country = phoneNumberState.value
    Column(modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(appDimens().screenPadding)) {
        Text(stringResource(R.string.registration_claim_headline), style = MaterialTheme.typography.titleStyle())
        Row(Modifier.fillMaxWidth().padding(top = appDimens().spacingM), verticalAlignment = Alignment.CenterVertically) {
            // show() suspends, so it runs in the scope the caller passes in.
            OutlinedButton({ scope.launch { sheetState.show() } }) { Text(country.flag + " " + country.dialPrefix) }
            OutlinedTextField(phoneTextState.value, {
                phoneTextState.value = it
                // The flag is cleared on every keystroke, so the error outline and message vanish
                // as soon as the user edits the number.
                presenter.isPhoneNumberInvalid = false
            }, Modifier.weight(1f).padding(start = appDimens().spacingS),
                label = { Text(stringResource(R.string.registration_phone_number_label, country.dialPrefix)) },
                isError = presenter.isPhoneNumberInvalid, singleLine = true)
        }
        if (presenter.isPhoneNumberInvalid) {
            Text(stringResource(R.string.registration_phone_number_invalid), color = MaterialTheme.colors.error)
        }
        // While showAction is true, the spinner takes the button's place, so a second claim cannot
        // be sent until the caller clears it.
        if (showAction) {
            CircularProgressIndicator(Modifier.padding(top = appDimens().spacingM).align(Alignment.CenterHorizontally))
        } else {
            // The button is enabled only for text that is not blank, so "   " keeps it disabled.
            // Any other text is sent exactly as typed, spaces included.
            Button({ presenter.claimPhoneNumber(country.dialPrefix, phoneTextState.value) },
                Modifier.fillMaxWidth().padding(top = appDimens().spacingM), enabled = phoneTextState.value.isNotBlank()) {
                Text(stringResource(R.string.button_continue))
            }
        }
    }
}
