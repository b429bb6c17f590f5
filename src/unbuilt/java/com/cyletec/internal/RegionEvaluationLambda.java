package com.cyletec.internal;

import android.location.Location;

import com.cyletec.model.domain.place.GeoCoordinates;

import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.observables.GroupedObservable;

import java.util.List;

/**
 * Evaluates one group of stored regions (enabled or not) against a fix for GeofenceTracker.
 */
public final class RegionEvaluationLambda implements Function<List, CompletableSource> {
    public final GeofenceTracker tracker;
    public final boolean enabled;
    public final GeoCoordinates coordinates;
    public final float accuracy;
    public final GroupedObservable status;
    public final Location location;

    public RegionEvaluationLambda(GeofenceTracker tracker, boolean enabled, GeoCoordinates coordinates, float accuracy,
            GroupedObservable status, Location location) {
        this.tracker = tracker;
        this.enabled = enabled;
        this.coordinates = coordinates;
        this.accuracy = accuracy;
        this.status = status;
        this.location = location;
    }

    @Override
    public CompletableSource apply(List visits) {
        return GeofenceTracker.evaluateIfNeededFor(accuracy, location, tracker, coordinates, status, visits, enabled);
    }
}
