/*
 * Holds one position fix: its time, its coordinates and the altitude, speed and bearing readings,
 * each paired with an accuracy, all set once by the constructor and only read afterwards.
 */
package com.cyletec.internal;

import com.cyletec.model.domain.place.GeoCoordinates;

/**
 * A row of the device_location table: the last known device position, keyed by its timestamp.
 */
public final class DeviceLocation {
    private final long timestamp;
    /**
     * The reference passed in is kept as is, not copied, so this row and the caller hold the same
     * GeoCoordinates object.
     */
    private final GeoCoordinates coordinates;
    private final float horizontalAccuracy;
    private final double altitude;
    private final float verticalAccuracy;
    private final float speed;
    private final float speedAccuracy;
    private final float bearing;
    private final float bearingAccuracy;

    /**
     * Each measurement comes right before its accuracy: coordinates then horizontal, altitude then
     * vertical, then speed and bearing. Six of the eight arguments after the timestamp are float,
     * so swapped arguments still compile; callers must keep this order.
     */
    public DeviceLocation(long timestamp, GeoCoordinates coordinates, float horizontalAccuracy, double altitude,
            float verticalAccuracy, float speed, float speedAccuracy, float bearing, float bearingAccuracy) {
        this.timestamp = timestamp;
        this.coordinates = coordinates;
        this.horizontalAccuracy = horizontalAccuracy;
        this.altitude = altitude;
        this.verticalAccuracy = verticalAccuracy;
        this.speed = speed;
        this.speedAccuracy = speedAccuracy;
        this.bearing = bearing;
        this.bearingAccuracy = bearingAccuracy;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final GeoCoordinates getCoordinates() {
        return coordinates;
    }

    public final float getHorizontalAccuracy() {
        return horizontalAccuracy;
    }

    public final double getAltitude() {
        return altitude;
    }

    public final float getVerticalAccuracy() {
        return verticalAccuracy;
    }

    public final float getSpeed() {
        return speed;
    }

    public final float getSpeedAccuracy() {
        return speedAccuracy;
    }

    public final float getBearing() {
        return bearing;
    }

    public final float getBearingAccuracy() {
        return bearingAccuracy;
    }
}
