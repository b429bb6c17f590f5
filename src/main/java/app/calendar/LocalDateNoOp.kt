package app.calendar

import java.time.LocalDate

/** No-op callback for a date. */
object LocalDateNoOpHolder : (LocalDate) -> Unit { override fun invoke(it: LocalDate) {} }
