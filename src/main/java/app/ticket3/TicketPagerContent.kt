/*
 * Composes one page of the ticket history pager, choosing by page index among daily, period and
 * all-ticket lists. Their data, loading flags and pull-refresh states are all held in the caller's
 * states. A page reports emptiness to the model through setVisible and starts its check effect
 * only while its tab is the selected one. Pages 0 and 1 delegate layout to a shared pull-refresh
 * composable, while page 2 builds its own box with an empty variant and a list variant.
 */
package app.ticket3

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import app.ticket.AppContainer
import app.ticket.TicketPullRefreshContent
import de.db.dbs.traviolib.api.v1.model.TicketSummary
import app.ticket2.HistoryTab
import app.ticket2.PagerTabSelector
import app.ticket2.TicketScreenModel
import androidx.compose.foundation.layout.fillMaxSize
import app.theme2.LocalDimensions

// Page content: 0 daily, 1 period, 2 all tickets
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TicketPagerContent(
    viewModel: PagerTabSelector,
    source: TicketScreenModel,
    filter: PullRefreshState,
    loadFailed: Boolean,
    onSummaryClick: () -> Unit,
    onEdit: () -> Unit,
    onOpen: () -> Unit,
    periodFilter: PullRefreshState,
    billingFilter: PullRefreshState,
    dailyTickets: MutableState<List<TicketSummary>?>,
    dailyLoading: MutableState<Boolean>,
    dailySummary: MutableState<TicketSummary?>,
    periodTickets: MutableState<List<TicketSummary>?>,
    periodLoading: MutableState<Boolean>,
    periodSummary: MutableState<TicketSummary?>,
    billingTickets: MutableState<List<TicketSummary>?>,
    billingLoading: MutableState<Boolean>,
    page: Int
) {
    // Any page index outside 0 to 2 emits nothing.
    when (page) {
        0 -> {
            // Pages whose tab is not selected skip both setVisible and the effect, so only the
            // visible tab drives the model's flag.
            if (viewModel.selectedTab() == HistoryTab.DAILY) {
                // A list that is not loaded yet (null) and an empty list both count as empty, so
                // null leads to setVisible(true).
                val isEmpty = dailyTickets.value.let { it == null || it.isEmpty() }
                source.setVisible(isEmpty)
                // The constant key means the effect is not restarted when dailyTickets changes. It
                // starts again only when this branch leaves and re-enters composition, as on
                // deselecting and reselecting the tab.
                LaunchedEffect(true, BillingsCheckEffect(source, dailyTickets, null) as suspend CoroutineScope.() -> Unit)
            }
            // isErrorTemporary is fixed to false, and the single loadFailed flag is shared by
            // every page.
            TicketPullRefreshContent(
                isRefreshing = dailyLoading.value,
                uiState = filter,
                summary = dailySummary.value,
                entries = dailyTickets.value,
                loadFailed = loadFailed,
                isErrorTemporary = false,
                viewModel = source,
                onSummaryClick = onSummaryClick,
                onEdit = onEdit,
                onOpen = onOpen
            )
        }

        1 -> {
            if (viewModel.selectedTab() == HistoryTab.PERIOD) {
                val isEmpty = periodTickets.value.let { it == null || it.isEmpty() }
                source.setVisible(isEmpty)
                // Same one-shot pattern as page 0, with the period list and its own check effect.
                LaunchedEffect(true, TicketsCheckEffect(source, periodTickets, null) as suspend CoroutineScope.() -> Unit)
            }
            // Uses the period refresh state and loading flag, so its indicator is independent of
            // page 0's.
            TicketPullRefreshContent(
                isRefreshing = periodLoading.value,
                uiState = periodFilter,
                summary = periodSummary.value,
                entries = periodTickets.value,
                loadFailed = loadFailed,
                isErrorTemporary = false,
                viewModel = source,
                onSummaryClick = onSummaryClick,
                onEdit = onEdit,
                onOpen = onOpen
            )
        }

        2 -> {
            // Computed outside the tab check, unlike on pages 0 and 1, because the layout below
            // also branches on it.
            val isEmpty = billingTickets.value.let { it == null || it.isEmpty() }
            if (viewModel.selectedTab() == HistoryTab.ALL) {
                source.setVisible(isEmpty)
                LaunchedEffect(true, HistoryCheckEffect(source, billingTickets, null) as suspend CoroutineScope.() -> Unit)
            }
            // The box carries the pull gesture for billingFilter around both variants, so either
            // one can be refreshed.
            Box(
                modifier = Modifier.pullRefresh(billingFilter),
                contentAlignment = Alignment.TopStart
            ) {
                if (isEmpty) {
                    // verticalScroll makes even short empty content emit the nested scroll events
                    // that pullRefresh reacts to.
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .verticalScroll(rememberScrollState())
                            .padding(top = LocalDimensions.current.contentTopPadding),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        AppContainer.EmptyHistoryContent(source)
                    }
                } else {
                    // The list variant gets horizontal padding only, and its entries and clicks
                    // come from AppContainer.HistoryListContent with the three callbacks.
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(
                                start = LocalDimensions.current.horizontalPadding,
                                end = LocalDimensions.current.horizontalPadding
                            ),
                        horizontalAlignment = Alignment.Start
                    ) {
                        AppContainer.HistoryListContent(source, onSummaryClick, onEdit, onOpen)
                    }
                }
                // Placed last in the box so it draws over the content, and it spins while
                // billingLoading is true.
                PullRefreshIndicator(
                    billingLoading.value,
                    billingFilter,
                    Modifier.align(Alignment.TopCenter)
                )
            }
        }
    }
}
