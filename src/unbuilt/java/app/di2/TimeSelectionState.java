package app.di2;

import kotlin.jvm.internal.Intrinsics;

import androidx.compose.runtime.ParcelableSnapshotMutableState;

import app.collections.EmptyList;
import app.screen.TripTimeMode;
import app.state.CallTracker;

import java.time.OffsetDateTime;

/**
 * Holds picker selections as snapshot state. Stations and detail start null, type starts as an
 * empty list and expanded as false.
 */
public final class TimeSelectionState implements TimeSelectionHolder {
    public final ParcelableSnapshotMutableState expanded = CallTracker.mutableStateOf(Boolean.FALSE);
    public final ParcelableSnapshotMutableState selectedStation;
    public final ParcelableSnapshotMutableState selectedDateTime;
    public final ParcelableSnapshotMutableState selectedType;
    public final ParcelableSnapshotMutableState transitStation;
    public final ParcelableSnapshotMutableState departureStation;
    public final ParcelableSnapshotMutableState arrivalStation;
    public final ParcelableSnapshotMutableState selectedDetail;

    public TimeSelectionState() {
        this.selectedStation = CallTracker.mutableStateOf(null);
        this.transitStation = CallTracker.mutableStateOf(null);
        this.departureStation = CallTracker.mutableStateOf(null);
        this.arrivalStation = CallTracker.mutableStateOf(null);
        this.selectedDetail = CallTracker.mutableStateOf(null);
        // Captured once at construction and never refreshed, so it falls behind the clock as the
        // instance lives on.
        OffsetDateTime now = OffsetDateTime.now();
        // now() never returns null, so this check does not throw.
        Intrinsics.checkNotNull(now, "now()");
        this.selectedDateTime = CallTracker.mutableStateOf(now);
        this.selectedType = CallTracker.mutableStateOf(EmptyList.INSTANCE);
    }

    @Override
    public final ParcelableSnapshotMutableState getDepartureState() {
        return this.departureStation;
    }

    @Override
    public final ParcelableSnapshotMutableState getTransitState() {
        return this.transitStation;
    }

    @Override
    public final ParcelableSnapshotMutableState getDetailState() {
        return this.selectedDetail;
    }

    @Override
    public final ParcelableSnapshotMutableState getDateTimeState() {
        return this.selectedDateTime;
    }

    @Override
    public final ParcelableSnapshotMutableState getTypeState() {
        return this.selectedType;
    }

    @Override
    public final ParcelableSnapshotMutableState getSelectedStationState() {
        return this.selectedStation;
    }

    @Override
    public final ParcelableSnapshotMutableState getExpandedState() {
        return this.expanded;
    }

    // Does nothing in this implementation.
    @Override
    public final void reset() {
    }

    // Does nothing in this implementation.
    @Override
    public final void setDateTime(TripTimeMode mode, OffsetDateTime dateTime, TimeDirection direction) {
    }

    @Override
    public final ParcelableSnapshotMutableState getArrivalState() {
        return this.arrivalStation;
    }
}
