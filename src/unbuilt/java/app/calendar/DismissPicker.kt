/*
 * Closes the year picker. When animate is false, it first launches an instant pager jump to the
 * chosen year that keeps the shown month.
 */
package app.calendar

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

import java.time.LocalDate

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalPagerApi::class)
class DismissPicker(
    private val animate: Boolean,
    private val scope: CoroutineScope,
    private val state: DatePickerState,
    private val pagerState: PagerState,
    private val year: Int,
    private val targetDate: LocalDate
) : () -> Unit {
    override fun invoke() {
        // YearItems passes true only for the year already shown, where the jump offset would be
        // zero.
        if (!animate) {
            scope.launch {
                ScrollToDate(pagerState, year, targetDate)()
            }
        }
        // Set right away, without waiting for the launched jump to finish.
        state.yearPickerVisible.value = false
    }
}
