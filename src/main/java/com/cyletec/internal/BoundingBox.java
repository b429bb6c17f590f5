/*
 * Stores a rectangle as four edge values and builds each corner and the centre as a new
 * GeoCoordinates on every call, so no caller shares a coordinate object with the box.
 */
package com.cyletec.internal;

import com.cyletec.model.domain.place.GeoCoordinates;

/**
 * A latitude/longitude rectangle given by its north, south, east and west edges.
 */
public final class BoundingBox {
    private final double north;
    private final double south;
    private final double east;
    private final double west;

    /**
     * Edges are stored as given; nothing checks that north lies above south or east beyond west.
     */
    public BoundingBox(final double north, final double south, final double east, final double west) {
        this.north = north;
        this.south = south;
        this.east = east;
        this.west = west;
    }

    /**
     * Latitudes give north and south, longitudes give east and west: corners (52, 14) and (51, 13)
     * yield north 52, south 51, east 14, west 13.
     */
    public BoundingBox(final GeoCoordinates northEastCorner, final GeoCoordinates southWestCorner) {
        this(northEastCorner.getLat(), southWestCorner.getLat(), northEastCorner.getLon(), southWestCorner.getLon());
    }

    public GeoCoordinates getNorthEastCorner() {
        return new GeoCoordinates(north, east);
    }

    public GeoCoordinates getSouthWestCorner() {
        return new GeoCoordinates(south, west);
    }

    public GeoCoordinates getNorthWest() {
        return new GeoCoordinates(north, west);
    }

    public GeoCoordinates getSouthEast() {
        return new GeoCoordinates(south, east);
    }

    public GeoCoordinates getCenter() {
        // Plain averages of opposite edges, so north 52, south 51, east 14, west 13 give (51.5,
        // 13.5).
        return new GeoCoordinates((north + south) / 2, (east + west) / 2);
    }

    /**
     * The north-east corner; {@link #getFarCorner()} is the opposite one.
     */
    public GeoCoordinates getCorner() {
        return getNorthEastCorner();
    }

    public GeoCoordinates getFarCorner() {
        return getSouthWestCorner();
    }
}
