package de.db.dbs.zalbevik.navigation

import app.reflect.TabIndicator
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import app.ticket2.HistoryTab
import app.ticket2.PagerTabSelector
import app.ticket2.TicketViewModel
import app.ticket3.TicketPagerContent
import de.db.dbs.traviolib.api.v1.model.TicketSummary
import kotlinx.coroutines.launch

/**
 * The history route: tabs for days, periods and all months over a pager whose pages are
 * TicketPagerContent. Each page pulls its own load (daily, monthly, all) and loads on first show;
 * the summary opens the discount tariff details, a ticket its detail sheet, its edit button the edit
 * sheet. ticketState is the sheet those routes show in.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun HistoryScreen(viewModel: TicketViewModel, ticketState: ModalBottomSheetState, navController: NavHostController) {
    val pagerState = rememberPagerState { 3 }
    val selector = remember(pagerState) { PagerTabSelector(pagerState) }
    val scope = rememberCoroutineScope()
    val daily = rememberPullRefreshState(viewModel.loading.value, { viewModel.refresh() })
    val period = rememberPullRefreshState(viewModel.submitting.value, { viewModel.clearSelection() })
    val all = rememberPullRefreshState(viewModel.editable.value, { viewModel.dismiss() })
    val hasError = viewModel.messageFlow.collectAsState().value != null
    val tabs = listOf(HistoryTab.DAILY, HistoryTab.PERIOD, HistoryTab.ALL)
    Column {
        TabRow(selectedTabIndex = pagerState.currentPage, indicator = { TabIndicator(it, pagerState.currentPage) }) {
            tabs.forEachIndexed { page, tab ->
                Tab(
                    selected = pagerState.currentPage == page,
                    onClick = { scope.launch { pagerState.animateScrollToPage(page) } },
                    text = { Text(stringResource(tab.idResource!!)) }
                )
            }
        }
        HorizontalPager(pagerState) { page ->
            TicketPagerContent(
                selector, viewModel, daily, hasError,
                NavigationAction2(navController, 20), NavigationAction2(navController, 21), NavigationAction2(navController, 23),
                period, all,
                viewModel.arrivalState as MutableState<List<TicketSummary>?>, viewModel.loading, viewModel.complaintText,
                viewModel.dateState as MutableState<List<TicketSummary>?>, viewModel.submitting, viewModel.errorMessage,
                viewModel.subtitleState as MutableState<List<TicketSummary>?>, viewModel.editable,
                page
            )
        }
    }
}
