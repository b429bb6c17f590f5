/*
 * Immutable timestamped x, y, z sample created only through its Builder, which requires a
 * timestamp and leaves the position at zero if setPosition is never called.
 */
package com.cyletec.internal;

public class LocationFix4 {
    private final long timestamp;
    private final float x;
    private final float y;
    private final float z;

    private LocationFix4(long timestamp, float x, float y, float z) {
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
        /**
         * -1 marks "not set"; build rejects any negative value, while 0 is accepted as a real
         * timestamp.
         */
        private long timestamp = -1;
        private float x, y, z;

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

        /**
         * build does not reset the builder, so calling it again produces an equal fix from the
         * same values.
         */
        public final LocationFix4 build() {
            if (this.timestamp < 0) {
                throw new IllegalArgumentException("A timestamp is required");
            }

            return new LocationFix4(this.timestamp, this.x, this.y, this.z);
        }
    }
}
