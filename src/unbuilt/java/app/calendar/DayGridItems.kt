/*
 * Renders one day cell of a month grid. It turns the day number at the grid index into a date in
 * date's month, marks the cell selected when that date equals the state's date, and gives the cell
 * an action that stores the date in the state.
 */
package app.calendar

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import app.picker.DayPicker

import java.time.LocalDate

class DayGridItems(
    private val days: List<Int>,
    private val state: DatePickerState,
    private val date: LocalDate,
    private val isSelectable: (LocalDate) -> Boolean,
    private val highlightToday: Boolean
) {
    @Composable
    operator fun invoke(
        scope: LazyGridItemScope,
        index: Int
    ) {
        val day = days[index]
        // Keyed on state.date, so the highlight is recomputed after a tap changes the state's
        // date; highlightToday false turns every highlight off.
        val isSelected = remember(state.date, date, day) {
            highlightToday && day == state.date.dayOfMonth &&
                date.month == state.date.month && date.year == state.date.year
        }
        // withDayOfMonth throws for a day outside the month, so days may hold only valid day
        // numbers for date's month.
        val dayDate = date.withDayOfMonth(day)
        val isEnabled = isSelectable(dayDate)
        DayPicker.dayItem(
            day,
            isSelected,
            state.colors,
            isEnabled,
            DateSelectAction(
                state,
                dayDate
            )
        )
    }
}
