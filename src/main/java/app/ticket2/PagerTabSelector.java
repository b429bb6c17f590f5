/*
 * Wraps a Compose PagerState and reports its current page as a HistoryTab.
 */
package app.ticket2;

import androidx.compose.foundation.pager.PagerState;

public final class PagerTabSelector {

    public final PagerState pagerState;

    public PagerTabSelector(PagerState pagerState) {
        this.pagerState = pagerState;
    }

    // Maps the pager's current page to its history tab.
    public final HistoryTab selectedTab() {
        int page = pagerState.getCurrentPage();
        // Pages 0, 1 and 2 map to DAILY, PERIOD and ALL; any other page, such as 3, gives UNKNOWN.
        // Enum ordinals are not used because UNKNOWN comes first.
        return page != 0 ? page != 1 ? page != 2 ? HistoryTab.UNKNOWN : HistoryTab.ALL : HistoryTab.PERIOD : HistoryTab.DAILY;
    }
}
