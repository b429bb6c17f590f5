package com.cyletec.internal;

import android.location.Location;

import com.cyletec.model.domain.place.GeoCoordinates;

/**
 * Location queries returning reactive results. waitFor takes an interval.
 */
public interface LocationSource {
    of.b_2 waitFor(long interval);

    of.a0_2<Boolean> isNearby(GeoCoordinates coordinates);

    of.l_2<Location> resolveLocation(Location location);
}
