package com.cyletec.internal;

import com.cyletec.model.domain.place.GeoCoordinates;

import java.time.Instant;

/**
 * A location fix of a waypoint: when it was taken, where, how accurate (metres) and whether the
 * platform flagged it as mocked.
 */
public final class LocationFix3 {
    private final Instant createdAt;
    private final GeoCoordinates coordinates;
    private final float accuracy;
    private final boolean mocked;

    public LocationFix3(final Instant createdAt, final GeoCoordinates coordinates, final float accuracy,
                        final boolean mocked) {
        this.createdAt = createdAt;
        this.coordinates = coordinates;
        this.accuracy = accuracy;
        this.mocked = mocked;
    }

    public Instant getCreatedAt() {
        return createdAt;
    }

    public GeoCoordinates getCoordinates() {
        return coordinates;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public boolean isMocked() {
        return mocked;
    }
}
