package app.calendar

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

import java.time.LocalDate

/** Keeps the shown month and moves the pager to [year]. */
@OptIn(ExperimentalPagerApi::class)
class ScrollToDate(
    private val pagerState: PagerState,
    private val year: Int,
    private val date: LocalDate
) {
    suspend operator fun invoke() {
        // Each year spans 12 pages, so moving three years past date.year advances 36 pages and
        // keeps the month.
        val offset: Int = (year - date.year) * 12
        pagerState.scrollToPage(pagerState.currentPage + offset, 0f)
    }
}
