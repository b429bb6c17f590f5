package app.userprofile

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.address.AddressEntity
import app.pager.DispatchLambda
import app.theme.AppTheme
import app.theme.sectionHeadline
import de.db.dbs.zalbevik.R

/*
 * The profile's billing address: the row with the stored address (AddressSectionContent) and the sheet its edit
 * button opens over the view model's address (TicketScreens.UserProfileSheet, which the unbuilt code names but nothing holds).
 */

/** The stored address row: the Address table through the view model's live data; an empty row counts as none. */
@Composable
fun ProfileAddressSection(viewModel: PaymentProfile, onEdit: () -> Unit) {
    val stored = remember { mutableStateOf<AddressEntity?>(null) }
    DisposableEffect(viewModel) {
        @Suppress("UNCHECKED_CAST")
        val liveData = viewModel.addressLiveData as LiveData<AddressEntity?>
        val observer = Observer<AddressEntity?> { stored.value = it }
        liveData.observeForever(observer)
        onDispose { liveData.removeObserver(observer) }
    }
    val entity = stored.value
    AddressSectionContent(if (entity == null || viewModel.hasNoStoredAddress()) null else entity, onEdit)
}

/**
 * The address form: street, postal code (only what validateInput lets through) and town, each with its error flag,
 * which typing in the field clears; save is DispatchLambda kind 6 (checked, then saved), delete calls deleteAddress.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun AddressEditSheet(viewModel: PaymentProfile) {
    val address = viewModel.address
    val saving = (viewModel.savingState as MutableState<Boolean>).value
    Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(AppTheme.dimensions.screenPadding)) {
        Text(stringResource(R.string.user_profile_address_headline), style = MaterialTheme.typography.sectionHeadline)
        AddressField(R.string.user_profile_address_line1, address.line1, viewModel.line1ErrorState as MutableState<Boolean>, R.string.text_field_empty_error) {
            viewModel.address = address.copy(line1 = it)
        }
        AddressField(R.string.user_profile_address_postal_code, address.postalCode, viewModel.postalCodeErrorState as MutableState<Boolean>, viewModel.postalCodeErrorText.value as Int) {
            if (viewModel.validateInput(it)) viewModel.address = address.copy(postalCode = it)
        }
        AddressField(R.string.user_profile_address_town, address.town, viewModel.townErrorState as MutableState<Boolean>, R.string.text_field_empty_error) {
            viewModel.address = address.copy(town = it)
        }
        Button(onClick = { DispatchLambda(viewModel, 6)() }, enabled = !saving, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.user_profile_address_save))
        }
        TextButton(onClick = { viewModel.deleteAddress() }, enabled = !saving, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.user_profile_address_delete))
        }
        if (saving) CircularProgressIndicator()
    }
}

@Composable
private fun AddressField(label: Int, value: String, error: MutableState<Boolean>, errorText: Int, onChange: (String) -> Unit) {
    OutlinedTextField(value, { error.value = false; onChange(it) }, Modifier.fillMaxWidth(), label = { Text(stringResource(label)) },
        isError = error.value, singleLine = true)
    if (error.value) Text(stringResource(errorText), color = MaterialTheme.colors.error)
}

/**
 * The sheet's jobs on the profile screen: once the address is saved or deleted (submitted) the sheet hides
 * (ProfileSyncCoroutine) and the form shows the view model's address again; an error shows in the snackbar
 * (ErrorLogCoroutine, which clears it).
 */
@Suppress("UNCHECKED_CAST")
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ProfileAddressEffects(viewModel: PaymentProfile, addressSheet: ModalBottomSheetState, snackbarHostState: SnackbarHostState) {
    val submitted = viewModel.getSubmittedState() as MutableState<Boolean>
    LaunchedEffect(submitted.value) {
        if (submitted.value) {
            ProfileSyncCoroutine(addressSheet)(this)
            viewModel.address = viewModel.address.copy()
            submitted.value = false
        }
    }
    val error = viewModel.errorMessageState as MutableState<Throwable?>
    LaunchedEffect(error.value) {
        if (error.value != null) ErrorLogCoroutine(snackbarHostState, viewModel, error)(this)
    }
}
