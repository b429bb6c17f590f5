package app.timepicker;

import kotlin.jvm.internal.Intrinsics;
import androidx.compose.runtime.ParcelableSnapshotMutableState;


import ranges.ClosedRange;
import ranges.IntRange;

import snapshot.CallTracker;

import java.time.LocalTime;

/**
 * Picker values are kept in snapshot states so that composables reading them recompose when they
 * change.
 */
public final class TimePickerState {

    public final TimePickerColors colors;

    public final ParcelableSnapshotMutableState time;

    public final ParcelableSnapshotMutableState range;

    public final ParcelableSnapshotMutableState enabled;

    public final ParcelableSnapshotMutableState screen;

    public TimePickerState(TimePickerColors timePickerColors, LocalTime localTime, ClosedRange timeRange, boolean isEnabled) {
        // Every new state starts on the hour dial. The null check on this local always passes.
        ClockMode clockMode = ClockMode.Hour;
        Intrinsics.checkNotNullParameter(timePickerColors, "colors");
        Intrinsics.checkNotNullParameter(localTime, "selectedTime");
        Intrinsics.checkNotNullParameter(clockMode, "currentScreen");
        this.colors = timePickerColors;
        ParcelableSnapshotMutableState timeState = CallTracker.mutableStateOf(localTime);
        this.time = timeState;
        // timeRange is not null-checked, unlike the other arguments; getHourRange needs it to be
        // non-null.
        ParcelableSnapshotMutableState rangeState = CallTracker.mutableStateOf(timeRange);
        this.range = rangeState;
        ParcelableSnapshotMutableState enabledState = CallTracker.mutableStateOf(Boolean.valueOf(isEnabled));
        this.enabled = enabledState;
        ParcelableSnapshotMutableState screenState = CallTracker.mutableStateOf(clockMode);
        this.screen = screenState;
        // Created but not stored.
        CallTracker.mutableStateOf(Boolean.TRUE);
    }

    public final LocalTime getTime() {
        return (LocalTime) this.time.getValue();
    }

    public final ClosedRange getRange() {
        return (ClosedRange) this.range.getValue();
    }

    /**
     * Only the hour parts of the range ends are used, and both are inclusive. For example,
     * 08:30–17:15 gives 8..17.
     */
    public final IntRange getHourRange() {
        return new IntRange(((LocalTime) getRange().getStart()).getHour(), ((LocalTime) getRange().getEndInclusive()).getHour());
    }

    public final boolean isEnabled() {
        return ((Boolean) this.enabled.getValue()).booleanValue();
    }

    public final void setScreen(ClockMode clockMode) {
        Intrinsics.checkNotNullParameter(clockMode, "<set-?>");
        this.screen.setValue(clockMode);
    }

    /**
     * Both setters reject null before writing to the snapshot state.
     */
    public final void setTime(LocalTime localTime) {
        Intrinsics.checkNotNullParameter(localTime, "<set-?>");
        this.time.setValue(localTime);
    }
}
