/*
 * Animates the pager one page forward, and does nothing on the last page.
 */
package app.calendar

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

@OptIn(ExperimentalPagerApi::class)
class ScrollToNextPage(
    private val pagerState: PagerState
) {
    suspend operator fun invoke() {
        // With pageCount 3 on page 2, 3 < 3 fails and nothing moves.
        if (pagerState.currentPage + 1 < pagerState.pageCount) {
            pagerState.animateScrollToPage(pagerState.currentPage + 1, 0f)
        }
    }
}
