/*
 * Wraps one of two composable calls as a (Composer, Int) -> Unit object, keeping their arguments
 * in nine untyped slots plus two ints, with kind choosing the target. The secondary constructors
 * set kind to 0 for dateSelector or 1 for calendarFlow, and invoke casts each slot back before
 * calling that target with the given composer.
 */
package app.calendar

import androidx.compose.runtime.Composer
import java.time.LocalDate
import java.util.Locale

/** Composable lambda that forwards its captured arguments to [dateSelector] or [calendarFlow]. */
class ComposeLambdaWrapper internal constructor(
    val kind: Int,
    val primary: Any?,
    val secondary: Any?,
    val tertiary: Any?,
    val quaternary: Any?,
    val quinary: Any?,
    val senary: Any?,
    val septenary: Any?,
    val octonary: Any?,
    val nonary: Any?,
    val denary: Int,
    val decadic: Int
) : (Composer, Int) -> Unit {
    constructor(
        state: Any?, date: LocalDate, label: String, style: Any?, range: Any?, enabled: Boolean,
        onDateChange: ((LocalDate) -> Unit)?, locale: Locale, onDateClick: ((LocalDate) -> Unit)?, changed: Int, defaults: Int
    ) : this(0, state, date, label, style, range, enabled, onDateChange, locale, onDateClick, changed, defaults)

    /**
     * Any kind other than 0 reaches calendarFlow; here isRange goes into tertiary, which invoke
     * casts back to Boolean.
     */
    constructor(
        modifier: Any?, calendarState: Any?, isRange: Boolean, onSelectDate: Any?,
        esOnCalendarSelectionModeChanged: (() -> Unit)?, onRangeModeSelected: (() -> Unit)?,
        cancelText: () -> Unit, onSelectCalendarMode: () -> Unit, onConfirm: () -> Unit,
        startText: Int, endText: Int
    ) : this(1, modifier, calendarState, isRange, onSelectDate, esOnCalendarSelectionModeChanged,
             onRangeModeSelected, cancelText, onSelectCalendarMode, onConfirm, startText, endText)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(c: Composer, i: Int) {
        when (kind) {
            // Casts assume the kind-0 constructor's slot order, so a mismatch throws
            // ClassCastException; denary or 1 sets the lowest bit, e.g. 4 becomes 5, and i is
            // ignored.
            0 -> dateSelector(primary, secondary as LocalDate, tertiary as String, quaternary, quinary,
                senary as Boolean, septenary as ((LocalDate) -> Unit)?, octonary as Locale,
                nonary as ((LocalDate) -> Unit)?, c, denary or 1, decadic)
            else -> calendarFlow(primary, secondary, tertiary as Boolean, quaternary, quinary as (() -> Unit)?,
                senary as (() -> Unit)?, septenary as () -> Unit, octonary as () -> Unit, nonary as () -> Unit,
                c, denary or 1, decadic)
        }
    }
}
