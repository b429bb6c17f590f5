/*
 * Renders one pager page as a month. The page index becomes the first day of a month. That date
 * feeds a header, a day grid, and a year selector stacked with the grid in one Box. The selector
 * slides in from above while state.yearPickerVisible is true. The header and selector also receive
 * the pager state, and onSelect is passed on to the day grid.
 */
package app.calendar

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import app.picker.DayPicker

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerScope
import com.google.accompanist.pager.PagerState

import java.time.LocalDate
import java.util.Locale

@OptIn(ExperimentalPagerApi::class)
class MonthPagerPage(
    private val state: DatePickerState,
    private val pagerState: PagerState,
    private val locale: Locale,
    private val onSelect: (LocalDate) -> Boolean
) {
    @Composable
    operator fun invoke(
        scope: PagerScope,
        page: Int
    ) {
        // Pages count months from the first year of the range.
        val viewDate = remember {
            // Page 14 gives year yearRange.first + 1 and month 14 % 12 + 1 = 3. remember has no
            // key, so the date stays fixed for this composition.
            LocalDate.of(
                page / 12 + state.yearRange.first,
                page % 12 + 1,
                1
            )
        }
        Column {
            DayPicker.monthHeader(
                viewDate,
                state,
                pagerState,
                locale
            )
            Box {
                // NegateIntValue and NegateIntIndex turn the full height into a negative offset,
                // so the selector enters from the top and leaves toward it.
                AnimatedVisibility(
                    visible = state.yearPickerVisible.value,
                    modifier = b7.a_2.e1(tj.z_2.m2(Modifier, 0.7f)),
                    enter = slideInVertically(initialOffsetY = NegateIntValue),
                    exit = slideOutVertically(targetOffsetY = NegateIntIndex)
                ) {
                    DayPicker.yearSelector(viewDate, state, pagerState)
                }
                DayPicker.dayGrid(
                    viewDate,
                    state,
                    locale,
                    onSelect
                )
            }
        }
    }
}
