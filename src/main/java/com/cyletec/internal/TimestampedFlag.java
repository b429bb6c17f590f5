/*
 * Pairs a fixed timestamp, serialized under the "timestamp" key, with a mutable boolean flag that
 * starts false.
 */
package com.cyletec.internal;

import com.fasterxml.jackson.annotation.JsonProperty;

public class TimestampedFlag {

    @JsonProperty("timestamp")
    private final long timestamp;

    private boolean flag;

    public TimestampedFlag(long timestamp) {
        this.timestamp = timestamp;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final boolean isFlag() {
        return this.flag;
    }

    public final void setFlag(boolean flag) {
        this.flag = flag;
    }
}
