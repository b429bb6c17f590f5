/*
 * Draws one header label of the month grid inside a Box, in the picker's text color at 14sp;
 * MonthGridBuilder makes one per label as a separate grid item.
 */
package app.calendar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp

import app.picker.DayPicker

class MonthHeaderItem(
    private val state: DatePickerState,
    private val label: String
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope) {
        Box(modifier = v.i1_2.o(Modifier, 40f)) {
            // Color is read from state.colors, so the label follows whatever color scheme the
            // state holds.
            Text(
                text = label,
                modifier = v.i1_2.t(v.i1_2.h(DayPicker.fraction(Modifier, 0.8f)), ni.i_2.p, 2),
                color = state.colors.textColor,
                style = TextStyle(fontSize = 14.sp, fontWeight = y1.c0_2.d)
            )
        }
    }
}
