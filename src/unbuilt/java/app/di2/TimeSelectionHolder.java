package app.di2;

import androidx.compose.runtime.ParcelableSnapshotMutableState;

import app.screen.TripTimeMode;

import java.time.OffsetDateTime;

/**
 * Exposes each picker field as its own snapshot state. A composable can then read or write one
 * field without touching the rest.
 */
public interface TimeSelectionHolder {
    ParcelableSnapshotMutableState getArrivalState();

    ParcelableSnapshotMutableState getDateTimeState();

    ParcelableSnapshotMutableState getDepartureState();

    ParcelableSnapshotMutableState getDetailState();

    ParcelableSnapshotMutableState getExpandedState();

    ParcelableSnapshotMutableState getSelectedStationState();

    ParcelableSnapshotMutableState getTransitState();

    ParcelableSnapshotMutableState getTypeState();

    void reset();

    void setDateTime(TripTimeMode tripTimeMode, OffsetDateTime offsetDateTime, TimeDirection timeDirection);
}
