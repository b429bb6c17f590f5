package de.db.dbs.zalbevik.navigation

import app.reflect.TabIndicator
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ticket2.ErrorNotifyCoroutine
import kotlinx.coroutines.CoroutineScope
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
 * sheet. ticketState is the sheet those routes show in. An error of the view model shows in the snackbar once.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun HistoryScreen(viewModel: TicketViewModel, ticketState: ModalBottomSheetState, navController: NavHostController) {
    val pagerState = rememberPagerState { 3 }
    val selector = remember(pagerState) { PagerTabSelector(pagerState) }
    val scope = rememberCoroutineScope()
    val daily = rememberPullRefreshState(viewModel.dailyLoading.value, { viewModel.loadDailyHistory() })
    val period = rememberPullRefreshState(viewModel.monthlyLoading.value, { viewModel.loadMonthlyHistory() })
    val all = rememberPullRefreshState(viewModel.historyLoading.value, { viewModel.loadAllHistory() })
    val error = viewModel.messageFlow.collectAsState()
    val hasError = error.value != null
    // An error shows once in the snackbar, which then clears it (as app.ticket2.ErrorNotifyCoroutine does).
    val snackbarHostState = remember { SnackbarHostState() }
    LaunchedEffect(error.value, block = ErrorNotifyCoroutine(scope, error, snackbarHostState, viewModel, null) as suspend CoroutineScope.() -> Unit)
    val tabs = listOf(HistoryTab.DAILY, HistoryTab.PERIOD, HistoryTab.ALL)
    Box {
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
                    viewModel.dailyTicketsState as MutableState<List<TicketSummary>?>, viewModel.dailyLoading, viewModel.dailySummary,
                    viewModel.monthlyTicketsState as MutableState<List<TicketSummary>?>, viewModel.monthlyLoading, viewModel.monthlySummary,
                    viewModel.historyMonthsState as MutableState<List<TicketSummary>?>, viewModel.historyLoading,
                    page
                )
            }
        }
        SnackbarHost(snackbarHostState, Modifier.align(Alignment.BottomCenter))
    }
}
