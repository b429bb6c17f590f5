/*
 * Wires date and time pickers to a callback that receives the picked `OffsetDateTime`. The
 * argument order of the public constructor picks the kind. `(callback, time)` gives kind 0, which
 * attaches a date listener to an existing `CalendarView`. `(time, callback)` gives kind 1, which
 * builds a themed 24-hour `TimePicker`. Both kinds hand `time` to their listener, along with
 * `onChange`.
 */
package app.ui.datetime

import android.content.Context
import android.widget.CalendarView
import android.widget.TimePicker
import androidx.appcompat.view.ContextThemeWrapper
import de.db.dbs.zalbevik.R
import java.time.OffsetDateTime

class DateTimeViewFactory private constructor(
    private val kind: Int,
    private val time: OffsetDateTime,
    private val onChange: (OffsetDateTime) -> Unit
) : (Any) -> Any {

    /**
     * Callback first selects kind 0, the `CalendarView` branch.
     */
    constructor(changeCallback: (OffsetDateTime) -> Unit, time: OffsetDateTime) : this(
        0,
        time,
        changeCallback
    )

    /**
     * Time first selects kind 1, the `TimePicker` branch.
     */
    constructor(time: OffsetDateTime, changeCallback: (OffsetDateTime) -> Unit) : this(
        1,
        time,
        changeCallback
    )

    override fun invoke(ctx: Any): Any = when (kind) {
        // `ctx` must be a `CalendarView`; the result is the `Unit` returned by the setter.
        0 -> {
            (ctx as CalendarView).setOnDateChangeListener(DateChangeListener(onChange, time))
        }

        else -> {
            // `ctx` must be a plain `Context`; the picker is returned with its hour, minute and
            // listener already set.
            val themedContext = ContextThemeWrapper(ctx as Context, R.style.DateTimePickerStyle)
            TimePicker(themedContext).apply {
                setIs24HourView(true)
                hour = time.hour
                minute = time.minute
                setOnTimeChangedListener(TimeChangeListener(onChange, time))
            }
        }
    }
}
