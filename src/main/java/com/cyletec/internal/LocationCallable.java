/*
 * Callable holding a Location fixed at construction. Kind 0 returns
 * GeofenceTracker.identityLocation of it, and any other kind returns
 * TransitNodeSensor.callPassThrough of it, evaluated anew on every call.
 */
package com.cyletec.internal;

import android.location.Location;

import com.cyletec.internal.sensing.location.TransitNodeSensor;

import java.util.concurrent.Callable;

public final class LocationCallable implements Callable {
    public final int kind;
    public final Location location;
    public LocationCallable(Location location, int n) {
        this.kind = n;
        this.location = location;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                return GeofenceTracker.identityLocation(this.location);
            }
            default: {
                return TransitNodeSensor.callPassThrough(this.location);
            }
        }
    }
}
