package app.ticket

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import app.reflect.emptyRemainingBalance
import app.reflect.toRemainingBalanceModels
import app.userprofile.AddressEditSheet
import app.userprofile.ExpandSheetCoroutine
import app.userprofile.ProfileAddressEffects
import app.userprofile.ProfileAddressSection
import app.userprofile.ProfileInitCoroutine
import kotlinx.coroutines.launch
import app.userprofile.UserProfileContent
import de.db.dbs.traviolib.api.v1.model.PaymentInfo
import kotlinx.coroutines.flow.StateFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme2.appDimens
import app.theme2.titleStyle
import app.userprofile.AddressEditViewModel
import de.db.dbs.zalbevik.R

/*
 * Members of the merged AppContainer holder that NavScreenContent calls: its kind 2 (by its place
 * among the merged destinations, AppNavGraph's EditTicketConfirmationScreen) and its last kind
 * (UserProfileScreen, over the built app.userprofile.UserProfileContent).
 */

/** The ticket-edit confirmation: the change was sent; continuing goes on (onContinue). */
@Composable
fun AppContainer.showPaymentResult(modifier: Modifier, onContinue: () -> Unit) {
    Column(modifier.padding(appDimens().screenPadding)) {
        Text(stringResource(R.string.ticket_edit_confirmation), style = MaterialTheme.typography.titleStyle())
        Button(onClick = onContinue, modifier = Modifier.fillMaxWidth().padding(top = appDimens().spacingM)) {
            Text(stringResource(R.string.button_continue))
        }
    }
}

/**
 * The user profile (UserProfileContent) over its view model: loaded on entry (ProfileInitCoroutine),
 * its payment method step and back; the remaining balance's info opens the balance sheet, the address row's edit
 * button the address sheet (AddressEditSheet).
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AppContainer.UserProfileContent(
    modifier: Modifier,
    viewModel: AddressEditViewModel,
    onNavigateToPayment: () -> Unit,
    onNavigateBack: () -> Unit,
) {
    val context = LocalContext.current
    val userProfile = viewModel.userProfileFlow.collectAsState()
    @Suppress("UNCHECKED_CAST")
    val paymentInfo = (viewModel.paymentInfoFlow as StateFlow<PaymentInfo?>).collectAsState()
    val remainingBalance = remember { derivedStateOf { userProfile.value?.toRemainingBalanceModels(context) ?: listOf(emptyRemainingBalance(context)) } }
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    LaunchedEffect(viewModel) { ProfileInitCoroutine(viewModel, null).invoke(this, null) }
    // The address row's edit button opens the address sheet (ExpandSheetCoroutine).
    val scope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }
    val addressSheet = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    ProfileAddressEffects(viewModel, addressSheet, snackbarHostState)
    ModalBottomSheetLayout(sheetContent = { AddressEditSheet(viewModel) }, sheetState = addressSheet) {
    ModalBottomSheetLayout(sheetContent = {
        Column(Modifier.fillMaxWidth().padding(appDimens().screenPadding)) {
            Text(stringResource(R.string.user_profile_remaining_balance_headline), style = MaterialTheme.typography.titleStyle())
            Text(stringResource(R.string.user_profile_remaining_balance_disclaimer))
        }
    }, sheetState = sheetState) {
        UserProfileContent(modifier, snackbarHostState, onNavigateBack, onNavigateToPayment,
            viewModel, remainingBalance, scope, sheetState, paymentInfo, userProfile) {
            ProfileAddressSection(viewModel) { scope.launch(block = ExpandSheetCoroutine(addressSheet)) }
        }
    }
    }
}
