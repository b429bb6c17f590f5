package app.calendar;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ParcelableSnapshotMutableState;

import gl.h_2;

import java.time.LocalDate;

import kotlin.ranges.IntRange;

public final class DatePickerState {
    public final SelectableColors colors;
    public final long durationMillis;
    public final ParcelableSnapshotMutableState selected;
    public final IntRange scope;
    public final ParcelableSnapshotMutableState _date;

    /**
     * The date and the selected flag are held as snapshot state; selected starts as false whatever
     * date is given.
     */
    public DatePickerState(LocalDate date, SelectableColors colors, IntRange scope, long durationMillis) {
        this.colors = colors;
        this.scope = scope;
        this.durationMillis = durationMillis;
        this._date = h_2.V1(date);
        this.selected = h_2.V1(false);
    }

    public final LocalDate getDate() {
        return (LocalDate) this._date.getValue();
    }

    public final void setDate(LocalDate date) {
        this._date.setValue(date);
    }

    /** The selected flag: whether the year picker shows over the day grid. */
    public final MutableState<Boolean> getYearPickerVisible() {
        return this.selected;
    }

    /** The years the picker offers; the month pager's page 0 is January of its first year. */
    public final IntRange getYearRange() {
        return this.scope;
    }
}
