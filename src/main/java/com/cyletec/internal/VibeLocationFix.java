/*
 * An immutable sample that can only be made through its nested Builder, because the constructor is
 * private. The Builder collects a time and three axis values, and build() copies them into a new
 * instance; any value that was never set stays zero.
 */
package com.cyletec.internal;

/**
 * One motion sensor sample (SensorSampleSource, sensor type 1): its time and the three axis values
 * of the event.
 */
public final class VibeLocationFix {
    private final long timestamp;
    private final float x;
    private final float y;
    private final float z;

    private VibeLocationFix(long timestamp, float x, float y, float z) {
        this.timestamp = timestamp;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static final class Builder {
        private long timestamp;
        private float x;
        private float y;
        private float z;

        public Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder setPosition(float x, float y, float z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }

        /**
         * The values are primitives and are copied, so setting new values on the Builder after
         * build() leaves instances already built unchanged.
         */
        public VibeLocationFix build() {
            return new VibeLocationFix(timestamp, x, y, z);
        }
    }
}
