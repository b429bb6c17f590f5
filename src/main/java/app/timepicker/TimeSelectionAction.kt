package app.timepicker

import timeutil.isAM

/**
 * Mode picks the job: 0, 2 and 4 write the selected time, every other mode only reports whether a
 * value may be picked.
 */
internal class TimeSelectionAction(
    private val state: TimePickerState,
    private val mode: Int
): (Int) -> Any{
    override fun invoke(value: Int): Any{
        return when(mode){0, 2, 4 -> applySelection(value) else -> isSelectable(value)}
    }

    private fun isSelectable(
        value: Int
    ):Boolean{
        return when(mode){
            1 -> {
                val hourRange = state.hourRange
                // The dial value is checked as the hour mode 0 writes: 12 is 0 in the morning and 12
                // after noon; otherwise 12 is added after noon, e.g. 3 is checked as 15.
                val trueHour = if (value == 12) if(state.selectedTime.isAM()) 0 else 12 else if(state.selectedTime.isAM()) value else value + 12
                trueHour in hourRange
            }
            3 -> {
                val currentPeriod   = state.selectedTime.isAM()
                val currentHour     = state.selectedTime.hour
                val r = state.timeRange

                // Minutes allowed in the selected hour; an empty range when the whole time range lies in the other half of the day
                val start = when {
                    currentPeriod == r.start.isAM() ->
                        if (r.start.hour == currentHour) r.start.minute else 0
                    // 61 is past every minute value, so start..end comes out empty.
                    currentPeriod -> 61
                    else -> 0
                }
                val end = when {
                    currentPeriod == r.endInclusive.isAM() ->
                        if (r.endInclusive.hour == currentHour) r.endInclusive.minute else 60
                    // An end of 0 leaves at most minute 0 in start..end.
                    !currentPeriod -> 0
                    else -> 60
                }
                value in (start..end)
            }
            else -> {
                val hourRange = state.hourRange
                // Swaps 0 and 12 before the range check: 0 is checked as 12, 12 as 0, other values
                // unchanged.
                val trueHour = if(value == 0) 12 else if(value == 12) 0 else value
                trueHour in hourRange
            }
        }
    }
    /**
     * Returns Unit, which invoke hands back as Any for the writing modes.
     */
    private fun applySelection(value: Int){
        state.selectedTime = when(mode){
            0 -> {
                // Uses the same twelve-hour mapping as mode 1; coerceIn clamps a pick outside
                // state.timeRange to the nearer bound.
                state.selectedTime.withHour(
                    if (value == 12) if(state.selectedTime.isAM()) 0 else 12
                    else if (state.selectedTime.isAM()) value else value + 12
                ).coerceIn(state.timeRange)
            }
            // Minutes are written without coercion into state.timeRange.
            2 -> state.selectedTime.withMinute(value)
            else -> state.selectedTime.withHour(if(value == 0) 12 else if(value == 12) 0 else value).coerceIn(state.timeRange)
        }
    }
}
