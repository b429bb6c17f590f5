/*
 * Holds a time picker's state in Compose snapshot states, so reads in composition are tracked and
 * writes cause recomposition: selected time, allowed range, a boolean flag and the clock mode,
 * which always starts at Hour. Colors are a plain field. Getters read a state and cast it; only
 * time and clock mode have setters, though the public state fields can be written directly.
 */
package app.timepicker;

import kotlin.jvm.internal.Intrinsics;
import androidx.compose.runtime.ParcelableSnapshotMutableState;


import androidx.compose.runtime.SnapshotStateKt;

import kotlin.ranges.ClosedRange;
import kotlin.ranges.IntRange;

import java.time.LocalTime;

public final class TimePickerState {

    public final TimePickerColors colors;

    public final ParcelableSnapshotMutableState time;

    public final ParcelableSnapshotMutableState range;

    public final ParcelableSnapshotMutableState enabled;

    public final ParcelableSnapshotMutableState clockModeState;

    public TimePickerState(TimePickerColors timePickerColors, LocalTime localTime, ClosedRange<LocalTime> timeRange, boolean isEnabled) {
        ClockMode clockMode = ClockMode.Hour;
        Intrinsics.checkNotNullParameter(timePickerColors, "colors");
        Intrinsics.checkNotNullParameter(localTime, "selectedTime");
        Intrinsics.checkNotNullParameter(clockMode, "currentScreen");
        this.colors = timePickerColors;
        // With structuralEqualityPolicy, setting a value that equals the current one counts as no
        // change and triggers no recomposition.
        ParcelableSnapshotMutableState timeState = (ParcelableSnapshotMutableState) SnapshotStateKt.mutableStateOf(localTime, SnapshotStateKt.structuralEqualityPolicy());
        this.time = timeState;
        ParcelableSnapshotMutableState rangeState = (ParcelableSnapshotMutableState) SnapshotStateKt.mutableStateOf(timeRange, SnapshotStateKt.structuralEqualityPolicy());
        this.range = rangeState;
        ParcelableSnapshotMutableState enabledState = (ParcelableSnapshotMutableState) SnapshotStateKt.mutableStateOf(Boolean.valueOf(isEnabled), SnapshotStateKt.structuralEqualityPolicy());
        this.enabled = enabledState;
        ParcelableSnapshotMutableState clockModeState = (ParcelableSnapshotMutableState) SnapshotStateKt.mutableStateOf(clockMode, SnapshotStateKt.structuralEqualityPolicy());
        this.clockModeState = clockModeState;
        // Created but not stored.
        SnapshotStateKt.mutableStateOf(Boolean.TRUE, SnapshotStateKt.structuralEqualityPolicy());
    }

    public final LocalTime getSelectedTime() {
        return (LocalTime) this.time.getValue();
    }

    public final ClosedRange<LocalTime> getTimeRange() {
        return (ClosedRange<LocalTime>) this.range.getValue();
    }

    public final IntRange getHourRange() {
        // Only the hours are kept: a range of 08:30 to 17:15 gives 8..17, and one across midnight,
        // such as 22:00 to 02:00, gives the empty range 22..2.
        return new IntRange(getTimeRange().getStart().getHour(), getTimeRange().getEndInclusive().getHour());
    }

    public final boolean is24Hour() {
        // Returns the flag passed as isEnabled to the constructor.
        return ((Boolean) this.enabled.getValue()).booleanValue();
    }

    public final ClockMode getClockMode() {
        return (ClockMode) this.clockModeState.getValue();
    }

    public final void setClockMode(ClockMode clockMode) {
        // A null value throws here, before the state is written.
        Intrinsics.checkNotNullParameter(clockMode, "<set-?>");
        this.clockModeState.setValue(clockMode);
    }

    public final void setSelectedTime(LocalTime localTime) {
        Intrinsics.checkNotNullParameter(localTime, "<set-?>");
        this.time.setValue(localTime);
    }
}
