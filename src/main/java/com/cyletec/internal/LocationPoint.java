/*
 * Immutable location sample with timestamp, coordinates, accuracy and a source id. The source id
 * is a boxed Long, so it may be null. There is no equals or hashCode, so two points compare by
 * identity.
 */
package com.cyletec.internal;

import com.cyletec.model.domain.place.GeoCoordinates;

public class LocationPoint {
    private final float accuracy;
    private final GeoCoordinates coordinates;
    private final Long sourceId;
    private final long timestamp;

    public LocationPoint(long timestamp, Long sourceId, GeoCoordinates coordinates, float accuracy) {
        this.timestamp = timestamp;
        this.sourceId = sourceId;
        this.coordinates = coordinates;
        this.accuracy = accuracy;
    }

    public final GeoCoordinates getCoordinates() {
        return this.coordinates;
    }

    public final Long getSourceId() {
        return this.sourceId;
    }

    public final float getAccuracy() {
        return this.accuracy;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }
}
