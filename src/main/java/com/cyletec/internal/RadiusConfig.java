package com.cyletec.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** The detection radius of a user place, in meters, as the backend sends it and the place table stores it. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RadiusConfig {
    @JsonProperty("radius")
    private final double radius;

    @SuppressWarnings("unused")
    private RadiusConfig() {
        this(0.0);
    }

    public RadiusConfig(double radius) {
        this.radius = radius;
    }

    public final double getRadius() {
        return radius;
    }
}
