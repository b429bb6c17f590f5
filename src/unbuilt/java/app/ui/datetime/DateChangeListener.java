package app.ui.datetime;

import android.widget.CalendarView;

import ch.k_2;

import java.time.OffsetDateTime;

public final class DateChangeListener implements CalendarView.OnDateChangeListener {
    public final k_2 onDateSelected;
    public final OffsetDateTime date;

    public DateChangeListener(k_2 onDateSelected, OffsetDateTime date) {
        this.onDateSelected = onDateSelected;
        this.date = date;
    }

    /**
     * CalendarView months are 0-based, so month 0 becomes January. Seconds, nanoseconds and offset
     * come from the current clock, not from date.
     */
    @Override
    public final void onSelectedDayChange(CalendarView calendarView, int year, int month, int dayOfMonth) {
        // Keeps the time of day of the given date and takes the picked calendar day
        OffsetDateTime it = OffsetDateTime.now().withMonth(month + 1).withYear(year).withDayOfMonth(dayOfMonth).withHour(date.getHour()).withMinute(date.getMinute());
        onDateSelected.invoke(it);
    }
}
