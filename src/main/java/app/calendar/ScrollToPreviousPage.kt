/*
 * Animates the pager one page back unless it already shows page 0.
 */
package app.calendar

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

@OptIn(ExperimentalPagerApi::class)
class ScrollToPreviousPage(
    private val pagerState: PagerState
) {
    suspend operator fun invoke() {
        // On page 0 this tests -1 >= 0, which fails.
        if (pagerState.currentPage - 1 >= 0) {
            pagerState.animateScrollToPage(pagerState.currentPage - 1, 0f)
        }
    }
}
