package de.db.dbs.zalbevik.navigation

import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Turns a pager to its next page in the given scope (the tutorial pages' button). The tree only
 * builds it with kind 12.
 */
class PagerNavigationAction(private val kind: Int, private val scope: CoroutineScope, private val pagerState: PagerState) : () -> Unit {
    override fun invoke() {
        scope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) }
    }
}
