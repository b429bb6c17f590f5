/*
 * Holds one geofence transition for a circular region: place id, region label, centre, radius, and
 * whether the label marks a point of interest. The Builder takes the transition up front and
 * copies the rest from a CircularRegion2 in withRegion. build() requires that region and a
 * timestamp, then calls the constructor that unpacks GeoCoordinates into latitude and longitude.
 */
package com.cyletec.data.persistence.model.sensing;

import com.cyletec.internal.CircularRegion2;
import com.cyletec.internal.GeofenceTransition;
import com.cyletec.model.domain.place.GeoCoordinates;
import com.fasterxml.jackson.annotation.JsonProperty;

public class GeofenceRecord extends SensingRecord {
    @JsonProperty("eventType")
    private final GeofenceTransition eventType;

    @JsonProperty("latitude")
    private final double latitude;

    @JsonProperty("longitude")
    private final double longitude;

    @JsonProperty("placeId")
    private final String placeId;

    @JsonProperty("poi")
    private final boolean poi;

    @JsonProperty("radius")
    private final float radius;

    private final long timestamp;

    @JsonProperty("type")
    private final String type;

    /**
     * The id is 31 * timestamp + placeId.hashCode(), so transitions for different places at the
     * same instant get different ids; for example, timestamp 10 with a hash of 7 gives 317. A null
     * placeId throws NullPointerException here.
     */
    public GeofenceRecord(long timestamp, String placeId, String type, GeofenceTransition eventType,
            double latitude, double longitude, float radius) {
        // id combines the timestamp with the place id
        super((((long) 31) * timestamp) + ((long) placeId.hashCode()), timestamp);
        this.timestamp = timestamp;
        this.placeId = placeId;
        this.type = type;
        // poi is true only when the label equals "transitNodeProximity" exactly; any other label,
        // including null, gives false.
        this.poi = "transitNodeProximity".equals(type);
        this.eventType = eventType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
    }

    public final GeofenceTransition getEventType() {
        return this.eventType;
    }

    public final double getLatitude() {
        return this.latitude;
    }

    public final double getLongitude() {
        return this.longitude;
    }

    public final float getRadius() {
        return this.radius;
    }

    public final String getPlaceId() {
        return this.placeId;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final String getType() {
        return this.type;
    }

    /**
     * Fixed defaults with GeoCoordinates.MISSING and a NaN radius let Jackson create the object
     * before it sets the annotated fields.
     */
    private GeofenceRecord() {
        this(0L, "", "", GeofenceTransition.ENTRY, GeoCoordinates.MISSING, Float.NaN);
    }

    public GeofenceRecord(long timestamp, String placeId, String type, GeofenceTransition eventType,
            GeoCoordinates coordinates, float radius) {
        this(timestamp, placeId, type, eventType, coordinates.getLat(), coordinates.getLon(), radius);
    }

    public static class Builder {
        private GeoCoordinates coordinates;
        private final GeofenceTransition eventType;
        private String placeId;
        /**
         * radius defaults to 0 and coordinates to null until withRegion is called.
         */
        private float radius;
        private long timestamp = -1;
        private String type;

        public Builder(GeofenceTransition eventType) {
            this.eventType = eventType;
        }

        public final Builder withTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public final Builder withRegion(CircularRegion2 region) {
            this.placeId = region.getId();
            this.type = region.getLabel();
            this.coordinates = region.getCoordinates();
            this.radius = region.getRadius();
            return this;
        }

        public final GeofenceRecord build() {
            // placeId and type are set only by withRegion, so this check fails unless withRegion
            // supplied a non-null id and label. Coordinates are not checked here; a null value
            // there fails in the delegating constructor when getLat() is called.
            if (this.placeId == null || this.type == null) {
                throw new IllegalArgumentException("region not defined for event");
            } else if (this.timestamp >= 0) {
                return new GeofenceRecord(this.timestamp, this.placeId, this.type, this.eventType, this.coordinates,
                        this.radius);
            } else {
                throw new IllegalArgumentException("Timestamp must be provided");
            }
        }
    }
}
