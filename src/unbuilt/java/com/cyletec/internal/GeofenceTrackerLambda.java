package com.cyletec.internal;

import android.location.Location;

import io.reactivex.rxjava3.functions.Function;

import java.util.List;

/**
 * Stream steps of GeofenceTracker, chosen by kind: 0 matches a fix against the stored regions,
 * 1 tracks a fix, 2 stores one region, 3 stores a batch of regions, 4 stores restamped regions.
 */
public final class GeofenceTrackerLambda implements Function {
    public final GeofenceTracker tracker;
    public final int kind;

    public GeofenceTrackerLambda(GeofenceTracker tracker, int kind) {
        this.tracker = tracker;
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        switch (kind) {
            case 0:
                return GeofenceTracker.buildLocationStatusFor(tracker, (Location) value);
            case 1:
                return GeofenceTracker.buildTrackingFor(tracker, (Location) value);
            case 2:
                return GeofenceTracker.observeVisitFor(tracker, (CircularRegion2) value);
            case 3:
                return GeofenceTracker.observeBatchFor(tracker, (List) value);
            default:
                return GeofenceTracker.observeListFor(tracker, (List) value);
        }
    }
}
