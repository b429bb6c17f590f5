/*
 * Holds steps and timestamp as fixed JSON-bound values, plus a processed flag that callers may
 * toggle.
 */
package com.cyletec.internal;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A step count recorded at a timestamp; equality is by timestamp only.
 */

public class StepSample {
    @JsonProperty("timestamp")
    private final long timestamp;
    @JsonProperty("steps")
    private final int steps;
    /**
     * Not part of equals or hashCode, so marking a sample processed keeps it equal to, and in the
     * same hash bucket as, other samples with the same timestamp.
     */
    private boolean processed;

    private StepSample() {
        this(0, 0);
    }

    /**
     * Steps come first and then the timestamp, the reverse of the field order; new StepSample(5,
     * 1000L) records 5 steps at 1000.
     */
    public StepSample(int steps, long timestamp) {
        this.timestamp = timestamp;
        this.steps = steps;
    }

    public final int getSteps() {
        return steps;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final boolean isProcessed() {
        return processed;
    }

    public final void setProcessed(boolean processed) {
        this.processed = processed;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null || getClass() != obj.getClass()) {
            return false;
        } else {
            StepSample rhs = (StepSample) obj;
            // Steps are ignored here, so samples (5, 1000) and (7, 1000) are equal.
            return timestamp == rhs.timestamp;
        }
    }

    @Override
    public final int hashCode() {
        return Long.valueOf(timestamp).hashCode();
    }
}
