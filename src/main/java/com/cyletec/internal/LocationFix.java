/*
 * Immutable location sample made of coordinates, accuracy and timestamp. EMPTY has null
 * coordinates, zero accuracy and a zero timestamp, and hasCoordinates returns false only for a fix
 * like that.
 */
package com.cyletec.internal;

import com.cyletec.model.domain.place.GeoCoordinates;

import java.util.Objects;

public class LocationFix {
    public static final LocationFix EMPTY = new LocationFix();
    private final float accuracy;
    private final GeoCoordinates coordinates;
    private final long timestamp;

    public LocationFix(long timestamp, GeoCoordinates coordinates, float accuracy) {
        this.coordinates = coordinates;
        this.accuracy = accuracy;
        this.timestamp = timestamp;
    }

    public final GeoCoordinates getCoordinates() {
        return this.coordinates;
    }

    public final float getAccuracy() {
        return this.accuracy;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final boolean hasCoordinates() {
        return this.coordinates != null;
    }

    /**
     * Only coordinates and accuracy are compared, so two fixes with the same place and accuracy
     * are equal even when their timestamps differ. hashCode uses the same two fields to stay
     * consistent. Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        LocationFix that = (LocationFix) other;
        return Objects.equals(this.coordinates, that.coordinates) && Float.compare(that.accuracy, this.accuracy) == 0;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(new Object[]{this.coordinates, Float.valueOf(this.accuracy)});
    }

    private LocationFix() {
        this.coordinates = null;
        this.accuracy = 0.0f;
        this.timestamp = 0L;
    }
}
