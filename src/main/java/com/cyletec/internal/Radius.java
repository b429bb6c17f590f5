/*
 * Circular area given by a center coordinate and an integer radius. JSON input must supply
 * latitude, longitude and radius, and unknown keys are ignored. contains compares the distance
 * from LocationUtils.distanceMeters with radius, so radius is in the unit that method returns.
 */
package com.cyletec.internal;

import com.cyletec.model.domain.place.GeoCoordinates;
import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Radius {

    private final GeoCoordinates center;

    @JsonAlias("distance")
    @JsonProperty("radius")
    private final int radius;

    @JsonCreator
    public Radius(@JsonProperty(value = "latitude", required = true) double latitude,
                  @JsonProperty(value = "longitude", required = true) double longitude,
                  @JsonProperty(value = "radius", required = true) int radius) {
        this(new GeoCoordinates(latitude, longitude), radius);
    }

    public Radius(GeoCoordinates center, int radius) {
        this.center = center;
        this.radius = radius;
    }

    public final boolean contains(GeoCoordinates coordinates) {
        // The boundary is inclusive: a point exactly radius away from the center counts as inside.
        return LocationUtils.distanceMeters(this.center, coordinates) <= this.radius;
    }

    public final GeoCoordinates getCenter() {
        return this.center;
    }

    public final int getRadius() {
        return this.radius;
    }
}
