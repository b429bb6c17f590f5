package com.cyletec.internal;

/**
 * Stored detection details of a user place: the detection radius in metres (column details_radius).
 */
public final class RadiusConfig {
    private final double radius;

    public RadiusConfig(double radius) {
        this.radius = radius;
    }

    public final double getRadius() {
        return radius;
    }
}
