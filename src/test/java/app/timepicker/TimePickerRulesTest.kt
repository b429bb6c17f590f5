/*
 * Plain JVM tests of the time picker's actions on a TimePickerState built with all-black colors, a
 * from..to range and false as the last flag. As the assertions show, ClockStepAction with 4 and 5
 * switches the half of the day and keeps the result inside the range. TimeSelectionAction with 1
 * answers whether a dial hour is allowed, and with 0 it applies the picked hour.
 */
package app.timepicker

import androidx.compose.ui.graphics.Color
import java.time.LocalTime
import org.junit.Assert.assertEquals
import org.junit.Test

class TimePickerRulesTest {
    private fun state(time: LocalTime, from: LocalTime = LocalTime.MIN, to: LocalTime = LocalTime.MAX): TimePickerState {
        val c = Color.Black
        return TimePickerState(TimePickerColors(c, c, c, c, c, c, c, c, c), time, from..to, false)
    }

    @Test
    fun periodSwitchMovesTheTimeByTwelveHoursInsideTheRange() {
        val s = state(LocalTime.of(15, 30))
        ClockStepAction(s, 4).invoke()
        // Over the full-day range, 15:30 moves back twelve hours to 3:30, and the next switch
        // brings it back to 15:30.
        assertEquals(LocalTime.of(3, 30), s.selectedTime)
        ClockStepAction(s, 5).invoke()
        assertEquals(LocalTime.of(15, 30), s.selectedTime)
        val limited = state(LocalTime.of(15, 30), LocalTime.of(8, 0), LocalTime.of(20, 0))
        ClockStepAction(limited, 4).invoke()
        // 3:30 lies before the 8:00 start, so the switched time is clamped to the range's start.
        assertEquals(LocalTime.of(8, 0), limited.selectedTime)
    }

    @Test
    fun hourDialOffersOnlyHoursOfTheRangeInTheCurrentHalfOfTheDay() {
        val morning = state(LocalTime.of(9, 0), LocalTime.of(8, 0), LocalTime.of(17, 0))
        // Morning, range 8:00–17:00: dial 3 would mean 3:00, which is outside the range, while 9
        // means 9:00, which is inside.
        assertEquals(false, TimeSelectionAction(morning, 1).invoke(3))
        assertEquals(true, TimeSelectionAction(morning, 1).invoke(9))
        val afternoon = state(LocalTime.of(15, 0), LocalTime.of(8, 0), LocalTime.of(17, 0))
        // Afternoon: dial 3 means 15:00, which is allowed, while 6 means 18:00, which lies past
        // 17:00.
        assertEquals(true, TimeSelectionAction(afternoon, 1).invoke(3))
        assertEquals(false, TimeSelectionAction(afternoon, 1).invoke(6))
        // Dial value 12 is midnight in the morning and noon after it, as picking it writes.
        assertEquals(true, TimeSelectionAction(state(LocalTime.of(5, 0), LocalTime.MIN, LocalTime.of(9, 0)), 1).invoke(12))
        // In the morning, dial 12 means 00:00, which is before the 8:00 start, so it is refused.
        assertEquals(false, TimeSelectionAction(state(LocalTime.of(9, 0), LocalTime.of(8, 0), LocalTime.of(17, 0)), 1).invoke(12))
    }

    @Test
    fun pickingAnHourKeepsTheHalfOfTheDayAndTheRange() {
        val s = state(LocalTime.of(15, 10), LocalTime.of(8, 0), LocalTime.of(17, 0))
        TimeSelectionAction(s, 0).invoke(4)
        // From 15:10, dial 4 stays in the afternoon and gives 16:10. Dial 7 would give 19:10, past
        // 17:00, so the time is clamped to exactly 17:00.
        assertEquals(LocalTime.of(16, 10), s.selectedTime)
        TimeSelectionAction(s, 0).invoke(7)
        assertEquals(LocalTime.of(17, 0), s.selectedTime)
    }
}
