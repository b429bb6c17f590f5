package de.db.dbs.zalbevik.navigation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import app.ticket2.TicketDetailContent
import app.ticket2.TicketEditContent
import app.ticket2.TicketViewModel
import app.theme2.appDimens
import app.theme2.titleStyle
import de.db.dbs.zalbevik.R

/** The detail sheet route: the ticket the history opened, in its sheet; closing goes back. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DetailTicketBottomScreen(navController: NavHostController, historyViewModel: TicketViewModel, ticketState: ModalBottomSheetState) {
    TicketDetailContent(2, historyViewModel, ticketState, NavigationAction2(navController, 25)).renderContent()
}

/** The edit sheet route: the edit form of the ticket the history opened (TicketEditForm), then the chosen station, busy while the change is sent. */
@Suppress("UNUSED_PARAMETER")
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun EditTicketBottomScreen(navController: NavHostController, historyViewModel: TicketViewModel, ticketState: ModalBottomSheetState) {
    TicketEditForm(historyViewModel, navController)
    TicketEditContent(PaddingValues(), historyViewModel, historyViewModel.sending)
}

/** Shown once an edited ticket is sent: the notice and the way back to the history. */
@Composable
fun EditTicketConfirmationScreen(navController: NavHostController) {
    Column(Modifier.fillMaxWidth().padding(appDimens().screenPadding)) {
        Text(stringResource(R.string.ticket_edit_confirmation), style = MaterialTheme.typography.titleStyle())
        Button(onClick = { navController.popBackStack(NavigationScreen.HistoryScreen.route, false) }, modifier = Modifier.fillMaxWidth().padding(top = appDimens().spacingM)) {
            Text(stringResource(R.string.ticket_close))
        }
    }
}
