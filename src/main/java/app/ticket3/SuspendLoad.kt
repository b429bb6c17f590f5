package app.ticket3

import app.ticket2.PagerTabSelector

// Animates the pager to the given page
internal suspend fun loadTab(
    viewModel: PagerTabSelector,
    index: Int
) {
    // Must run inside a coroutine; index and 0f are passed through unchanged.
    viewModel.pagerState.scrollToPage(index, 0f)
}
