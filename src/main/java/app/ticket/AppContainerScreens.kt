package app.ticket

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme2.appDimens
import app.theme2.titleStyle
import app.userprofile.AddressEditViewModel
import components.BackButton
import de.db.dbs.zalbevik.R

/*
 * Members of the merged AppContainer holder that NavScreenContent calls: its kind 2 (by its place
 * among the merged destinations, AppNavGraph's EditTicketConfirmationScreen) and its last kind
 * (UserProfileScreen); written from their callers.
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

/** The user profile: back, headline, the stored address, and the payment method step. */
@Composable
fun AppContainer.UserProfileContent(
    modifier: Modifier,
    viewModel: AddressEditViewModel,
    onNavigateToPayment: () -> Unit,
    onNavigateBack: () -> Unit,
) {
    val address = viewModel.address
    Column(modifier.padding(appDimens().screenPadding)) {
        BackButton(onClick = onNavigateBack)
        Text(stringResource(R.string.user_profile_headline), style = MaterialTheme.typography.titleStyle())
        Text(stringResource(R.string.user_profile_address_headline), Modifier.padding(top = appDimens().spacingM))
        if (address.line1.isEmpty()) {
            Text(stringResource(R.string.user_profile_address_no))
        } else {
            Text("${address.firstName} ${address.lastName}".trim())
            Text(address.line1)
            Text("${address.postalCode} ${address.town}".trim())
        }
        Text(
            stringResource(R.string.user_profile_payment_headline),
            Modifier.padding(top = appDimens().spacingM).clickable(onClick = onNavigateToPayment),
        )
    }
}
