/*
 * Compose screen for entering a one-time code sent to a phone number. It stacks a heading, an
 * image, the code field, a scrolling description, a continue button and a resend button, and
 * overlays a progress indicator while loading. The text shown comes from otcTextField, while
 * typing writes to viewModel.oneTimeCode, so the field only changes once the caller passes the new
 * value back in. The code is submitted through the continue button or the keyboard's Next action,
 * both under the same length rule.
 */
package app.claim

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import de.db.dbs.zalbevik.R

import account.AuthCodeView

import app.theme2.bodyStyle
import app.theme2.dimens
import app.theme2.headlineStyle

import app.theme3.disabledButtonBackground

@OptIn(ExperimentalComposeUiApi::class)
@Composable
internal fun OneTimeCodeScreen(
    modifier: Modifier,
    isLoading: Boolean,
    otcTextField: String,
    contentPadding: PaddingValues,
    onResendClick: () -> Unit,
    isEnabled: Boolean,
    viewModel: AuthCodeView,
    keyboardController: SoftwareKeyboardController?
) {
    // Surface-coloured background over the full width; the caller's modifier comes first, so it
    // can size the whole screen.
    Column(
        modifier = modifier
            .background(MaterialTheme.colors.surface)
            .fillMaxWidth()
    ) {
        Spacer(Modifier.height(MaterialTheme.dimens.topSpacing))
        Text(
            text = stringResource(R.string.phone_number_code),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(horizontal = MaterialTheme.dimens.textPadding),
            color = MaterialTheme.colors.onBackground,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineStyle
        )
        Spacer(Modifier.height(MaterialTheme.dimens.contentSpacing))
        Image(
            painter = painterResource(R.drawable.ic_phone),
            contentDescription = "Phone Number",
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.Fit
        )
        Spacer(Modifier.height(MaterialTheme.dimens.contentSpacing))
        OutlinedTextField(
            value = otcTextField,
            onValueChange = { viewModel.oneTimeCode = it },
            modifier = Modifier
                .padding(horizontal = MaterialTheme.dimens.fieldPadding)
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally),
            textStyle = MaterialTheme.typography.headlineStyle.copy(letterSpacing = 12.sp, textAlign = TextAlign.Center),
            placeholder = { Text(text = "000000") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(onNext = { if (!otcTextField.isBlank() && otcTextField.length >= 6) viewModel.verifiedPhoneNumberOneTimeCode(otcTextField) }),
            maxLines = 1,
            shape = MaterialTheme.shapes.large,
            colors = TextFieldDefaults.outlinedTextFieldColors(
                textColor = MaterialTheme.colors.onBackground,
                backgroundColor = MaterialTheme.colors.background,
                focusedBorderColor = Color.LightGray,
                unfocusedBorderColor = Color.LightGray
            )
        )
        Spacer(Modifier.height(MaterialTheme.dimens.fieldSpacing))
        // weight(1f) gives this column all height left over by the other items, so only the
        // description scrolls and the buttons stay at the bottom.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .weight(1f)
                .padding(contentPadding)
        ) {
            Text(
                text = stringResource(R.string.onetimecode_description) +
                    "\n\n" +
                    stringResource(R.string.onetimecode_description2_1),
                modifier = Modifier.padding(MaterialTheme.dimens.contentSpacing),
                style = MaterialTheme.typography.bodyStyle
            )
            Spacer(Modifier.height(MaterialTheme.dimens.textPadding))
        }
        // The code has to be complete before it can be submitted
        val buttonEnabled = !otcTextField.isBlank() && otcTextField.length >= 6
        // Enabled state depends only on the text, not on isLoading, so the button can be pressed
        // again while a check is running.
        Button(
            onClick = {
                keyboardController?.hide()
                viewModel.verifiedPhoneNumberOneTimeCode(otcTextField)
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = MaterialTheme.dimens.contentSpacing),
            enabled = buttonEnabled,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = MaterialTheme.colors.primary,
                disabledBackgroundColor = MaterialTheme.colors.disabledButtonBackground
            )
        ) {
            Text(text = stringResource(R.string.button_continue))
        }
        Spacer(Modifier.height(MaterialTheme.dimens.buttonSpacing))
        // Resend availability comes entirely from the caller through isEnabled.
        TextButton(
            onClick = { onResendClick() },
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(horizontal = MaterialTheme.dimens.contentSpacing),
            enabled = isEnabled
        ) {
            Text(text = stringResource(R.string.onetimecode_resend))
        }
        Spacer(Modifier.height(MaterialTheme.dimens.buttonSpacing))
    }
    // Emitted after the column, not inside it, and only while isLoading is true.
    if (isLoading) {
        ProgressCircle()
    }
}
