/*
 * Immutable JSON value for one location fix. Jackson reads and writes the annotated fields under
 * the keys time, coordinates and accuracy.
 */
package com.cyletec.internal;

import com.cyletec.model.domain.place.GeoCoordinates;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A location fix reduced to its time (epoch milliseconds), coordinates and accuracy in metres.
 */
public final class TimedLocation {
    /**
     * A long holds epoch milliseconds without loss.
     */
    @JsonProperty("time")
    private final long time;

    @JsonProperty("coordinates")
    private final GeoCoordinates coordinates;

    /**
     * The class applies no range check, so zero or negative values are kept and written as given.
     */
    @JsonProperty("accuracy")
    private final float accuracy;

    public TimedLocation(final long time, final GeoCoordinates coordinates, final float accuracy) {
        this.time = time;
        this.coordinates = coordinates;
        this.accuracy = accuracy;
    }

    public long getTime() {
        return time;
    }

    public GeoCoordinates getCoordinates() {
        return coordinates;
    }

    public float getAccuracy() {
        return accuracy;
    }
}
