/*
 * Date predicate that answers true for every date it receives.
 */
package app.calendar

import java.time.LocalDate

object AcceptAllDates : (LocalDate) -> Boolean {
    override fun invoke(date: LocalDate): Boolean = true
}
