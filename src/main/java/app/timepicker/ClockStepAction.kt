package app.timepicker

import timeutil.isAM

/**
 * Modes 0, 1 and 3 switch the dial to minutes and 2 back to hours; 4 and any other mode shift the
 * time by twelve hours.
 */
internal class ClockStepAction(
    private val state: TimePickerState,
    private val mode: Int
): () -> Unit
{
    override fun invoke(){
        when(mode){
            0, 1, 3 -> state.clockMode = ClockMode.Minute
            2 -> state.clockMode = ClockMode.Hour
            4 -> {
                // Moves the selected time into the first half of the day
                var time = state.selectedTime
                if (!time.isAM()) {
                    time = time.minusHours(12)
                }
                // Coercion keeps the shifted time inside state.timeRange.
                state.selectedTime = time.coerceIn(state.timeRange)
            }
            else -> {
                // Moves the selected time into the second half of the day
                var time = state.selectedTime
                if (time.isAM()) {
                    time = time.plusHours(12)
                }
                state.selectedTime = time.coerceIn(state.timeRange)
            }
        }
    }
    
}
