/*
 * Holds a battery level at one instant; the single-argument parent constructor uses the timestamp
 * as both the record id and the recorded timestamp, and the private constructor gives Jackson zero
 * defaults to start from.
 */
package com.cyletec.data.persistence.model.sensing;

import com.fasterxml.jackson.annotation.JsonProperty;

public class BatteryRecord extends SensingRecord {
    @JsonProperty("batteryLevel")
    private final float batteryLevel;

    private final long timestamp;

    public BatteryRecord(long timestamp, float batteryLevel) {
        super(timestamp);
        this.timestamp = timestamp;
        this.batteryLevel = batteryLevel;
    }

    public final float getBatteryLevel() {
        return this.batteryLevel;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    private BatteryRecord() {
        this(0L, 0.0f);
    }

    public static class Builder {
    }
}
