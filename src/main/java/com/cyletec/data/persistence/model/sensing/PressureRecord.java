/*
 * Holds an integer pressure reading at one instant, with the timestamp used as both record id and
 * recorded timestamp. The Builder collects the reading and timestamp, and build() checks only the
 * timestamp.
 */
package com.cyletec.data.persistence.model.sensing;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PressureRecord extends SensingRecord {
    @JsonProperty("pressure")
    private final int pressure;

    private final long timestamp;

    public PressureRecord(int pressure, long timestamp) {
        super(timestamp);
        this.timestamp = timestamp;
        this.pressure = pressure;
    }

    public final int getPressure() {
        return this.pressure;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    private PressureRecord() {
        this(0, 0L);
    }

    public static class Builder {
        private int pressure;
        /**
         * Starts at the Java default of 0 rather than -1, and build() requires a value above 0. A
         * timestamp of 0 is therefore rejected here, while the other builders in this package
         * accept it. The pressure itself is not checked.
         */
        private long timestamp;

        public final Builder withPressure(int pressure) {
            this.pressure = pressure;
            return this;
        }

        public final Builder withTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public final PressureRecord build() {
            if (this.timestamp > 0) {
                return new PressureRecord(this.pressure, this.timestamp);
            }
            throw new IllegalArgumentException("A timestamp is required");
        }
    }
}
