/*
 * Click callback that starts a one-page pager scroll in a new coroutine on the given scope, so the
 * call returns at once while the scroll animates.
 */
package app.calendar

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Kind 0 pages back, any other kind pages forward. */
@OptIn(ExperimentalPagerApi::class)
class LaunchPagerScroll(
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // Each call launches its own coroutine, so rapid repeated calls start several scrolls.
            0 -> scope.launch { ScrollToPreviousPage(pagerState)() }
            else -> scope.launch { ScrollToNextPage(pagerState)() }
        }
    }
}
