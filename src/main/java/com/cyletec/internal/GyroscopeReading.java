/*
 * An immutable gyroscope sample of three axis values and a timestamp. It can only be built through
 * the nested Builder, which refuses to build without a timestamp.
 */
package com.cyletec.internal;

public class GyroscopeReading {

    private final long timestamp;
    private final float x;
    private final float y;
    private final float z;

    /**
     * The constructor is private, so Builder.build is the only way to create an instance.
     */
    private GyroscopeReading(long timestamp, float x, float y, float z) {
        this.timestamp = timestamp;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public float getX() {
        return this.x;
    }

    public float getY() {
        return this.y;
    }

    public float getZ() {
        return this.z;
    }

    public static class Builder {

        private float x;
        private float y;
        private float z;
        /**
         * A value of -1 marks the timestamp as unset. Because build rejects every negative value,
         * 0 is the smallest timestamp it accepts.
         */
        private long timestamp = -1L;

        public final Builder setPosition(float x, float y, float z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }

        public final Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public final GyroscopeReading build() {
            // The axis values get no such check; if setPosition is never called, all three stay at
            // 0.
            if (this.timestamp < 0) {
                throw new IllegalArgumentException("A timestamp is required");
            }
            return new GyroscopeReading(this.timestamp, this.x, this.y, this.z);
        }
    }
}
