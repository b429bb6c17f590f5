/*
 * Models one stay at a place: arrival, departure and recorded times plus a latitude, longitude and
 * horizontal accuracy, written to and read from JSON through the Jackson annotations on each
 * field, with the three timestamps passed through the LongJsonCodecs serializer and deserializer.
 * Objects come from the public constructor, from Builder, which checks required values first, or
 * from Jackson via the private no-argument constructor. The GeoCoordinates object is transient and
 * not a JSON property, so after reading JSON it is rebuilt from latitude and longitude the first
 * time getCoordinates is called. The parent SensingRecord receives the arrival and recorded
 * timestamps.
 */
package com.cyletec.data.persistence.model.sensing;

import com.cyletec.data.json.LongJsonCodecs;
import com.cyletec.model.domain.place.GeoCoordinates;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

/**
 * stay at a certain place
 */
@SuppressWarnings({"unused", "FieldCanBeLocal", "Builder"})
public class PlaceStay extends SensingRecord {
    
    @JsonProperty("horizontalAccuracy")
    private final float horizontalAccuracy;
    
    @JsonProperty("latitude")
    private final double latitude;
    
    @JsonProperty("longitude")
    private final double longitude;
    
    private transient GeoCoordinates coordinates;
    
    @JsonProperty("arrivalTimestamp")
    @JsonDeserialize(using = LongJsonCodecs.LongDeserializer.class)
    @JsonSerialize(using = LongJsonCodecs.LongSerializer.class)
    private final long arrivalTimestamp;
    
    @JsonProperty("departureTimestamp")
    @JsonDeserialize(using = LongJsonCodecs.LongDeserializer.class)
    @JsonSerialize(using = LongJsonCodecs.LongSerializer.class)
    private final long departureTimestamp;
    
    @JsonProperty("recordedTimestamp")
    @JsonDeserialize(using = LongJsonCodecs.LongDeserializer.class)
    @JsonSerialize(using = LongJsonCodecs.LongSerializer.class)
    private final long recordedTimestamp;
    
    /**
     * Creates empty Instance for deserialization only!
     */
    private PlaceStay() {
        // Starting values are zero timestamps, the MISSING latitude and longitude, and NaN
        // accuracy; coordinates stays null, so getCoordinates builds it later from whatever
        // latitude and longitude end up stored.
        this(0L, 0L, 0L, GeoCoordinates.MISSING.getLat(), GeoCoordinates.MISSING.getLon(), Float.NaN);
    }
    
    private PlaceStay(final long arrivalTimestamp, final long departureTimestamp, final long recordedTimestamp, final GeoCoordinates coordinates, final float horizontalAccuracy) {
        // Used only by Builder.build, which has already rejected a null coordinates argument;
        // keeping the passed instance lets getCoordinates return it instead of building a new one.
        this(arrivalTimestamp, departureTimestamp, recordedTimestamp, coordinates.getLat(), coordinates.getLon(), horizontalAccuracy);
        this.coordinates = coordinates;
    }
    
    public PlaceStay(final long arrivalTimestamp, final long departureTimestamp, final long recordedTimestamp, final double latitude, final double longitude, final float horizontalAccuracy) {
        // The arrival time is the start time handed to SensingRecord, and it is also stored again
        // in this class's own field.
        super(arrivalTimestamp, recordedTimestamp);
        this.arrivalTimestamp = arrivalTimestamp;
        this.departureTimestamp = departureTimestamp;
        this.recordedTimestamp = recordedTimestamp;
        this.latitude = latitude;
        this.longitude = longitude;
        this.horizontalAccuracy = horizontalAccuracy;
    }
    
    public final long getArrivalTimestamp() {
        return arrivalTimestamp;
    }
    
    public final long getDepartureTimestamp() {
        return departureTimestamp;
    }
    
    public final GeoCoordinates getCoordinates() {
        // Null after JSON reading or the public constructor; the first call creates the object and
        // later calls return that same one.
        if (coordinates == null) {
            coordinates = new GeoCoordinates(latitude, longitude);
        }
        return coordinates;
    }
    
    public final double getLatitude() {
        return latitude;
    }
    
    public final double getLongitude() {
        return longitude;
    }
    
    public final float getHorizontalAccuracy() {
        return horizontalAccuracy;
    }
    
    public final long getRecordedTimestamp() {
        return recordedTimestamp;
    }
    
    public static class Builder {
        
        /**
         * -1 means not set: build rejects a negative arrival or recorded time and replaces a
         * negative departure.
         */
        private long arrivalTimestamp = -1L;
        private long departureTimestamp = -1L;
        private long recordedTimestamp = -1L;
        private GeoCoordinates coordinates;
        /**
         * Defaults to 0, which build rejects, so setRegion must be called with a positive
         * accuracy; NaN passes the check because NaN <= 0 is false.
         */
        private float horizontalAccuracy;
        
        public final Builder setArrivalTimestamp(final long arrivalTimestamp) {
            this.arrivalTimestamp = arrivalTimestamp;
            return this;
        }
        
        public final Builder setDepartureTimestamp(final long departureTimestamp) {
            this.departureTimestamp = departureTimestamp;
            return this;
        }
        
        public final Builder setRecordedTimestamp(final long recordedTimestamp) {
            this.recordedTimestamp = recordedTimestamp;
            return this;
        }
        
        public final Builder setRegion(final GeoCoordinates coordinates, final float horizontalAccuracy) {
            this.coordinates = coordinates ;
            this.horizontalAccuracy = horizontalAccuracy;
            return this;
        }
        
        public final PlaceStay build() {
            // Checks run in this order, so the first missing value decides the message; for
            // example, a builder given only setRegion(coords, 5f) fails with the
            // recorded-timestamp message, even though arrival is missing as well.
            if (coordinates == null || horizontalAccuracy <= 0) {
                throw new IllegalArgumentException("Circular region must be provided");
            } else if (recordedTimestamp < 0) {
                throw new IllegalArgumentException("Recorded timestamp must be provided");
            } else if (arrivalTimestamp < 0) {
                throw new IllegalArgumentException("Arrival timestamp must be provided");
            } else {
                // Any negative departure takes the placeholder, including one set explicitly; this
                // also changes the builder's own field.
                if (departureTimestamp < 0) {
                    // far-future placeholder for a stay without a known departure
                    departureTimestamp = 64092211200000L;
                }
                return new PlaceStay(arrivalTimestamp, departureTimestamp, recordedTimestamp, coordinates, horizontalAccuracy);
            }
        }
    }
}
