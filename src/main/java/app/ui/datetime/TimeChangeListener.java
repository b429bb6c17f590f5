package app.ui.datetime;

import android.widget.TimePicker;

import kotlin.jvm.functions.Function1;

import java.time.OffsetTime;

public final class TimeChangeListener implements TimePicker.OnTimeChangedListener {
    public final Function1 onTimeSelected;

    public TimeChangeListener(Function1 onTimeSelected) {
        this.onTimeSelected = onTimeSelected;
    }

    /**
     * Only hour and minute come from the picker. Seconds, nanoseconds, the date and the offset are
     * taken from the current clock.
     */
    @Override
    public final void onTimeChanged(TimePicker timePicker, int hour, int minute) {
        OffsetTime it = OffsetTime.now().withHour(hour).withMinute(minute);
        onTimeSelected.invoke(it);
    }
}
