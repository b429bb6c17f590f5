/*
 * Renders one year cell of the year selector. It marks the year equal to date's year as selected.
 * The cell's click action is a DismissPicker, which closes the selector and, for any other year,
 * moves the pager by twelve pages per year of difference.
 */
package app.calendar

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import app.picker.DayPicker

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

import java.time.LocalDate

import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalPagerApi::class)
class YearItems(
    private val years: List<Int>,
    private val state: DatePickerState,
    private val date: LocalDate,
    private val scope: CoroutineScope,
    private val pagerState: PagerState
) {
    @Composable
    operator fun invoke(
        itemScope: LazyGridItemScope,
        index: Int
    ) {
        val year = years[index]
        val selected = remember { year == date.year }
        // selected doubles as the animate flag, so picking the shown year closes the selector
        // without scrolling.
        val onClick = DismissPicker(selected, scope, state, pagerState, year, date)
        DayPicker.yearItem(
            year,
            selected,
            state.colors,
            onClick
        )
    }
}
