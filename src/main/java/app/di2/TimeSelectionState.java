/*
 * Keeps the trip picker's selections in Compose snapshot state cells, each with structural
 * equality, so writing a value equal to the current one does not count as a change. Each getter
 * hands out the live cell itself, so callers read and write the shared state directly, and
 * composables reading a cell recompose on writes. saveStations and search have empty bodies here,
 * so nothing in this class fills in the route result, alternatives, error or loading flag.
 */
package app.di2;

import androidx.compose.runtime.MutableState;

import androidx.compose.runtime.SnapshotStateKt;

import kotlin.jvm.internal.Intrinsics;


import kotlin.collections.EmptyList;
import app.screen.TripTimeMode;

import java.time.OffsetDateTime;

/**
 * Holds picker selections as snapshot state. Stations, route result and error start null,
 * alternatives start as an empty list and loading as false.
 */
public final class TimeSelectionState implements TimeSelectionHolder {
    public final MutableState loading = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
    public final MutableState error;
    public final MutableState selectedDateTime;
    public final MutableState alternatives;
    public final MutableState transitStation;
    public final MutableState departureStation;
    public final MutableState arrivalStation;
    public final MutableState routeResult;

    public TimeSelectionState() {
        this.error = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
        this.transitStation = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
        this.departureStation = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
        this.arrivalStation = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
        this.routeResult = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
        // The default date-time comes from the system clock and default offset once, when the
        // object is built, and does not advance afterward.
        OffsetDateTime now = OffsetDateTime.now();
        // Throws a NullPointerException with the message "now()" if the platform call ever
        // returned null.
        Intrinsics.checkNotNull(now, "now()");
        this.selectedDateTime = SnapshotStateKt.mutableStateOf(now, SnapshotStateKt.structuralEqualityPolicy());
        // Kotlin's shared immutable empty list, so the initial alternatives cannot be added to in
        // place; a new list has to be written to the cell.
        this.alternatives = SnapshotStateKt.mutableStateOf(EmptyList.INSTANCE, SnapshotStateKt.structuralEqualityPolicy());
    }

    @Override
    public final MutableState getDepartureStateProperty() {
        return this.departureStation;
    }

    @Override
    public final MutableState getTransitStateProperty() {
        return this.transitStation;
    }

    @Override
    public final MutableState getRouteResultStateProperty() {
        return this.routeResult;
    }

    @Override
    public final MutableState getDateTimeStateProperty() {
        return this.selectedDateTime;
    }

    @Override
    public final MutableState getAlternativesStateProperty() {
        return this.alternatives;
    }

    @Override
    public final MutableState getErrorStateProperty() {
        return this.error;
    }

    @Override
    public final MutableState getLoadingStateProperty() {
        return this.loading;
    }

    // Does nothing in this implementation.
    @Override
    public final void saveStations() {
    }

    // Does nothing in this implementation.
    @Override
    public final void search(TripTimeMode mode, OffsetDateTime dateTime, TimeDirection direction) {
    }

    @Override
    public final MutableState getArrivalStateProperty() {
        return this.arrivalStation;
    }
}
