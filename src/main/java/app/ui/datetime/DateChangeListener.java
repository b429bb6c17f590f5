/*
 * Builds an OffsetDateTime from the calendar day the user picks and passes it to the callback.
 */
package app.ui.datetime;

import android.widget.CalendarView;

import kotlin.jvm.functions.Function1;

import java.time.OffsetDateTime;

public final class DateChangeListener implements CalendarView.OnDateChangeListener {
    public final Function1 onDateSelected;
    public final OffsetDateTime date;

    public DateChangeListener(Function1 onDateSelected, OffsetDateTime date) {
        this.onDateSelected = onDateSelected;
        this.date = date;
    }

    /**
     * CalendarView months start at 0, hence month + 1; seconds and offset come from the current
     * clock.
     */
    @Override
    public final void onSelectedDayChange(CalendarView calendarView, int year, int month, int dayOfMonth) {
        // Keeps the time of day of the given date and takes the picked calendar day
        OffsetDateTime it = OffsetDateTime.now().withMonth(month + 1).withYear(year).withDayOfMonth(dayOfMonth).withHour(date.getHour()).withMinute(date.getMinute());
        onDateSelected.invoke(it);
    }
}
