package com.cyletec.internal;

import android.location.Location;

import java.util.concurrent.Callable;

/**
 * Source step of the geofence tracker, chosen by kind: hands on the captured location.
 */
public final class LocationLambda implements Callable<Location> {
    public final Location location;
    public final int kind;

    public LocationLambda(Location location, int kind) {
        this.location = location;
        this.kind = kind;
    }

    @Override
    public Location call() {
        return GeofenceTracker.identityLocationOf(location);
    }
}
