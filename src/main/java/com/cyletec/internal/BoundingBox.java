package com.cyletec.internal;

import com.cyletec.model.domain.place.GeoCoordinates;

/**
 * A latitude/longitude box given by its north-east and south-west corners.
 */
public final class BoundingBox {

    private final GeoCoordinates northEast;
    private final GeoCoordinates southWest;

    public BoundingBox(GeoCoordinates northEast, GeoCoordinates southWest) {
        this.northEast = northEast;
        this.southWest = southWest;
    }

    public BoundingBox(double north, double south, double east, double west) {
        this(new GeoCoordinates(north, east), new GeoCoordinates(south, west));
    }

    public GeoCoordinates getNorthEastCorner() {
        return northEast;
    }

    public GeoCoordinates getSouthWestCorner() {
        return southWest;
    }

    public GeoCoordinates getNorthWest() {
        return new GeoCoordinates(northEast.getLat(), southWest.getLon());
    }

    public GeoCoordinates getSouthEast() {
        return new GeoCoordinates(southWest.getLat(), northEast.getLon());
    }
}
