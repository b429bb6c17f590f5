/*
 * Holds one location fix: coordinates with optional accuracy, altitude, speed and bearing
 * readings, a mocked flag, and separate created and recorded timestamps. The created timestamp
 * becomes the record id and the recorded one becomes the parent's recorded timestamp. The Builder
 * starts from the created timestamp and takes coordinates and the optional readings; build()
 * requires coordinates and a recorded timestamp. Readings that were never set stay at -1.
 */
package com.cyletec.data.persistence.model.sensing;

import com.cyletec.data.json.LongJsonCodecs;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

/**
 * Unknown JSON properties are skipped when reading. With NON_DEFAULT on the class, Jackson omits
 * properties that equal their values in an instance made by the private constructor, so -1
 * readings, a false mocked flag and zero timestamps are not written.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class LocationRecord extends SensingRecord {
    @JsonProperty("altitude")
    private final double altitude;

    @JsonProperty("bearing")
    private final float bearing;

    @JsonProperty("bearingAccuracy")
    private final float bearingAccuracy;

    @JsonProperty("createdTimestamp")
    @JsonDeserialize(using = LongJsonCodecs.LongDeserializer.class)
    @JsonSerialize(using = LongJsonCodecs.LongSerializer.class)
    private final long createdTimestamp;

    @JsonProperty("horizontalAccuracy")
    private final float horizontalAccuracy;

    @JsonProperty("latitude")
    private final double latitude;

    @JsonProperty("longitude")
    private final double longitude;

    @JsonProperty("mocked")
    private final boolean mocked;

    @JsonProperty("recordedTimestamp")
    @JsonDeserialize(using = LongJsonCodecs.LongDeserializer.class)
    @JsonSerialize(using = LongJsonCodecs.LongSerializer.class)
    private final long recordedTimestamp;

    @JsonProperty("speed")
    private final float speed;

    @JsonProperty("speedAccuracy")
    private final float speedAccuracy;

    @JsonProperty("verticalAccuracy")
    private final float verticalAccuracy;

    public LocationRecord(long createdTimestamp, double latitude, double longitude, float horizontalAccuracy,
            double altitude, float verticalAccuracy, float speed, float speedAccuracy, float bearing,
            float bearingAccuracy, long recordedTimestamp, boolean mocked) {
        // The created timestamp is passed as the id and the recorded timestamp as the parent's
        // recorded timestamp, so the two can differ.
        super(createdTimestamp, recordedTimestamp);
        this.createdTimestamp = createdTimestamp;
        this.latitude = latitude;
        this.longitude = longitude;
        this.horizontalAccuracy = horizontalAccuracy;
        this.altitude = altitude;
        this.verticalAccuracy = verticalAccuracy;
        this.speed = speed;
        this.speedAccuracy = speedAccuracy;
        this.bearing = bearing;
        this.bearingAccuracy = bearingAccuracy;
        this.recordedTimestamp = recordedTimestamp;
        this.mocked = mocked;
    }

    public final double getAltitude() {
        return this.altitude;
    }

    public final float getBearing() {
        return this.bearing;
    }

    public final float getBearingAccuracy() {
        return this.bearingAccuracy;
    }

    public final float getHorizontalAccuracy() {
        return this.horizontalAccuracy;
    }

    public final double getLatitude() {
        return this.latitude;
    }

    public final double getLongitude() {
        return this.longitude;
    }

    public final long getRecordedTimestamp() {
        return this.recordedTimestamp;
    }

    public final float getSpeed() {
        return this.speed;
    }

    public final float getSpeedAccuracy() {
        return this.speedAccuracy;
    }

    public final long getCreatedTimestamp() {
        return this.createdTimestamp;
    }

    public final float getVerticalAccuracy() {
        return this.verticalAccuracy;
    }

    public final boolean isMocked() {
        return this.mocked;
    }

    /**
     * NaN coordinates and -1 readings set the defaults that Jackson starts from and compares
     * against for NON_DEFAULT.
     */
    private LocationRecord() {
        this(0L, Double.NaN, Double.NaN, -1.0f, -1.0d, -1.0f, -1.0f, -1.0f, -1.0f, -1.0f, 0L, false);
    }

    public static class Builder {
        /**
         * Fixed at construction and never validated, so any value, including a negative one,
         * becomes the record id.
         */
        private final long createdTimestamp;
        /**
         * A value of -1 marks each optional reading as not provided; build() passes these through
         * unchanged rather than rejecting them.
         */
        private double altitude = -1.0d;
        private float bearing = -1.0f;
        private float bearingAccuracy = -1.0f;
        private float horizontalAccuracy = -1.0f;
        /**
         * Boxed so that null can mean not set; build() throws until withCoordinates or
         * setCoordinatesAndHorizontalAccuracy has supplied both values.
         */
        private Double latitude;
        private Double longitude;
        private boolean mocked;
        /**
         * A value of -1 marks the recorded timestamp as unset; build() requires 0 or more.
         */
        private long recordedTimestamp = -1;
        private float speed = -1.0f;
        private float speedAccuracy = -1.0f;
        private float verticalAccuracy = -1.0f;

        public Builder(long createdTimestamp) {
            this.createdTimestamp = createdTimestamp;
        }

        public final Builder withCoordinates(double latitude, double longitude) {
            this.latitude = Double.valueOf(latitude);
            this.longitude = Double.valueOf(longitude);
            return this;
        }

        public final Builder withRecordedTimestamp(long recordedTimestamp) {
            this.recordedTimestamp = recordedTimestamp;
            return this;
        }

        public final Builder withMocked(boolean mocked) {
            this.mocked = mocked;
            return this;
        }

        /**
         * The set-methods return nothing, so unlike the with-methods they cannot be chained.
         */
        public final void setAltitude(double altitude) {
            this.altitude = altitude;
        }

        /**
         * Sets bearing alone and leaves bearingAccuracy as it was; setSpeed does the same for
         * speed.
         */
        public final void setBearing(float bearing) {
            this.bearing = bearing;
        }

        public final void setBearingAndBearingAccuracy(float bearing, float bearingAccuracy) {
            this.bearingAccuracy = bearingAccuracy;
            this.bearing = bearing;
        }

        /**
         * Stores the accuracy and then delegates to withCoordinates, so latitude and longitude
         * both become non-null and build() can pass its coordinate check.
         */
        public final void setCoordinatesAndHorizontalAccuracy(double latitude, double longitude,
                float horizontalAccuracy) {
            this.horizontalAccuracy = horizontalAccuracy;
            withCoordinates(latitude, longitude);
        }

        public final void setAltitudeAndVerticalAccuracy(double altitude, float verticalAccuracy) {
            this.verticalAccuracy = verticalAccuracy;
            this.altitude = altitude;
        }

        public final void setSpeed(float speed) {
            this.speed = speed;
        }

        public final void setSpeedAndSpeedAccuracy(float speed, float speedAccuracy) {
            this.speedAccuracy = speedAccuracy;
            this.speed = speed;
        }

        public final LocationRecord build() {
            Double latitude = this.latitude;
            // Coordinates are checked before the recorded timestamp, so when both are missing the
            // coordinate message is the one thrown.
            if (latitude == null || this.longitude == null) {
                throw new IllegalArgumentException("Coordinates must be provided");
            } else if (this.recordedTimestamp >= 0) {
                return new LocationRecord(this.createdTimestamp, latitude.doubleValue(), this.longitude.doubleValue(),
                        this.horizontalAccuracy, this.altitude, this.verticalAccuracy, this.speed, this.speedAccuracy,
                        this.bearing, this.bearingAccuracy, this.recordedTimestamp, this.mocked);
            } else {
                throw new IllegalArgumentException("Must provide recorded timestamp");
            }
        }
    }
}
