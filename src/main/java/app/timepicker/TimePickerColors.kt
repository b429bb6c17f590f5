/*
 * Holds the time picker's colors and maps a selected flag to the color for an hour, period or
 * minute element, returned as Compose state so the color can change across recompositions.
 */
package app.timepicker

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Fixed color set for the time picker.
 */
class TimePickerColors(
    val hourSelectedColor: Color,
    val hourUnselectedColor: Color,
    val minuteSelectedColor: Color,
    val minuteUnselectedColor: Color,
    val periodUnselectedColor: Color,
    val periodSelectedColor: Color,
    val clockFaceColor: Color,
    val clockHandColor: Color,
    shapeColor: Color,
) {
    // shapeColor itself is not stored; only the border built from it is kept.
    val shape: BorderStroke = BorderStroke(1.dp, shapeColor)

    /**
     * rememberUpdatedState keeps one State object per call site and updates its value when
     * selected flips, so readers of that State see the new color without receiving a new object.
     */
    @Composable
    fun hourColor(selected: Boolean): State<Color> =
        rememberUpdatedState(if (selected) hourSelectedColor else hourUnselectedColor)

    @Composable
    fun periodColor(selected: Boolean): State<Color> =
        rememberUpdatedState(if (selected) hourSelectedColor else periodUnselectedColor)

    /**
     * Minutes use their own selected and unselected pair, so the minute field can be colored apart
     * from the hour field.
     */
    @Composable
    fun minuteColor(selected: Boolean): State<Color> =
        rememberUpdatedState(if (selected) minuteSelectedColor else minuteUnselectedColor)
}
