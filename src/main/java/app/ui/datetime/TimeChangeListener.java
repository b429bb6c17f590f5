package app.ui.datetime;

import android.widget.TimePicker;

import kotlin.jvm.functions.Function1;

import java.time.OffsetDateTime;

public final class TimeChangeListener implements TimePicker.OnTimeChangedListener {
    public final Function1 onTimeSelected;
    public final OffsetDateTime date;

    public TimeChangeListener(Function1 onTimeSelected, OffsetDateTime date) {
        this.onTimeSelected = onTimeSelected;
        this.date = date;
    }

    /**
     * Only hour and minute come from the picker, and the date from the given date. Seconds,
     * nanoseconds and the offset are taken from the current clock.
     */
    @Override
    public final void onTimeChanged(TimePicker timePicker, int hour, int minute) {
        OffsetDateTime it = OffsetDateTime.now().with(date.toLocalDate()).withHour(hour).withMinute(minute);
        onTimeSelected.invoke(it);
    }
}
