/*
 * Sets up date and time picker views from one fixed `OffsetDateTime`, with `kind` choosing the
 * branch. Kind 0 builds a new themed `CalendarView` from a `Context`. Any other kind writes the
 * hour and minute into an existing `TimePicker` and returns `Unit`.
 */
package app.ui.datetime

import android.content.Context
import android.widget.CalendarView
import android.widget.TimePicker
import androidx.appcompat.view.ContextThemeWrapper
import de.db.dbs.zalbevik.R
import java.time.OffsetDateTime

class DateTimePickerInit(
    private val time: OffsetDateTime,
    private val kind: Int
) : (Any) -> Any {
    override fun invoke(ctx: Any): Any = when (kind) {
        0 -> {
            val themedContext = ContextThemeWrapper(ctx as Context, R.style.DateTimePickerStyle)
            CalendarView(themedContext).apply {
                firstDayOfWeek = 2
                // `date` takes epoch milliseconds, so seconds are multiplied by 1000 and
                // sub-second precision is dropped; for example, 1,700,000,000 s becomes
                // 1,700,000,000,000 ms.
                date = time.toEpochSecond() * 1000
            }
        }

        else -> {
            // For non-zero kinds, `ctx` must already be a `TimePicker`, or the cast throws.
            val picker = ctx as TimePicker
            picker.hour = time.hour
            picker.minute = time.minute
            Unit
        }
    }
}
