package app.calendar

import java.time.LocalDate

/** Kind 0 stores [payload] as the state's date; kind 1 hands the state's date to the [payload] callback. */
class DateSelectAction private constructor(
    private val kind: Int,
    private val state: DatePickerState,
    private val payload: Any,
) : () -> Unit {
    /**
     * The callback receives state.date as it is when invoked, not when this action is built.
     */
    constructor(onDateChange: (LocalDate) -> Unit, state: DatePickerState) : this(1, state, onDateChange)

    constructor(state: DatePickerState, date: LocalDate) : this(0, state, date)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            // Stores the date fixed at construction.
            0 -> state.date = payload as LocalDate
            else -> (payload as (LocalDate) -> Unit)(state.date)
        }
    }
}
