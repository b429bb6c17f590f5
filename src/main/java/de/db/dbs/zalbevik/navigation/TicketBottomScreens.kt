package de.db.dbs.zalbevik.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import app.ticket2.TicketDetailContent
import app.ticket2.TicketEditContent
import app.ticket2.TicketViewModel

/** The detail sheet route: the ticket the history opened, in its sheet; closing goes back. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DetailTicketBottomScreen(navController: NavHostController, historyViewModel: TicketViewModel, ticketState: ModalBottomSheetState) {
    TicketDetailContent(2, historyViewModel, ticketState, NavigationAction2(navController, 25)).renderContent()
}

/** The edit sheet route: the edit form of the ticket the history opened, busy while the change is sent. */
@Suppress("UNUSED_PARAMETER")
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun EditTicketBottomScreen(navController: NavHostController, historyViewModel: TicketViewModel, ticketState: ModalBottomSheetState) {
    TicketEditContent(PaddingValues(), historyViewModel, historyViewModel.sending)
}
