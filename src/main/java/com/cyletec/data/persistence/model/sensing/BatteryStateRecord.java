/*
 * Holds an integer battery state at one instant; the single-argument parent constructor uses the
 * timestamp as both id and recorded timestamp, and the private constructor gives Jackson zero
 * defaults to start from.
 */
package com.cyletec.data.persistence.model.sensing;

import com.fasterxml.jackson.annotation.JsonProperty;

public class BatteryStateRecord extends SensingRecord {
    @JsonProperty("batteryState")
    private final int batteryState;

    private final long timestamp;

    public BatteryStateRecord(int batteryState, long timestamp) {
        super(timestamp);
        this.timestamp = timestamp;
        this.batteryState = batteryState;
    }

    public final int getBatteryState() {
        return this.batteryState;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    private BatteryStateRecord() {
        this(0, 0L);
    }

    public static class Builder {
    }
}
