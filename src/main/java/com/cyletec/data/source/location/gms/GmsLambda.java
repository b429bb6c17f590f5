package com.cyletec.data.source.location.gms;

import com.cyletec.internal.CircularRegion2;
import com.cyletec.internal.GeofenceTracker;

import io.reactivex.rxjava3.functions.Function;

/**
 * Mapping step of the geofence tracker, chosen by kind: stamps a region with the given time.
 */
public final class GmsLambda implements Function<Object, Object> {

    public final int kind;
    public final long timestamp;

    public GmsLambda(int kind, long timestamp) {
        this.kind = kind;
        this.timestamp = timestamp;
    }

    @Override
    public Object apply(Object value) {
        return GeofenceTracker.withTimeOf(timestamp, (CircularRegion2) value);
    }
}
