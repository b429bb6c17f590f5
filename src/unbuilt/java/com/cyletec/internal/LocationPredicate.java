package com.cyletec.internal;

import android.location.Location;

import java.util.function.Predicate;

/**
 * Region filter of GeofenceTracker, chosen by kind: 5 keeps the regions that a fix finds stamped
 * more than five minutes before it.
 */
public final class LocationPredicate implements Predicate<Object> {
    public final Location location;
    public final int kind;

    public LocationPredicate(Location location, int kind) {
        this.location = location;
        this.kind = kind;
    }

    @Override
    public boolean test(Object region) {
        return GeofenceTracker.isExpiredAt(location, (CircularRegion2) region);
    }
}
