package com.cyletec.internal;

import com.cyletec.model.domain.place.GeoCoordinates;

/**
 * This class represents a circular region.
 */
public class CircularRegion {
    private final long timestamp;
    private final GeoCoordinates center;
    private final float radius;

    public CircularRegion(final long timestamp, final GeoCoordinates center, final float radius) {
        this.timestamp = timestamp;
        this.center = center;
        this.radius = radius;
    }

    /**
     * Get the region center.
     *
     * @return region center.
     */
    public final GeoCoordinates getCenter() {
        return this.center;
    }

    /**
     * Get the region radius.
     *
     * @return region radius.
     */
    public final float getRadius() {
        return this.radius;
    }

    /**
     * Get the region timestamp.
     *
     * @return region timestamp.
     */
    public final long getTimestamp() {
        return this.timestamp;
    }

    /**
     * Builder class for CircularRegion.
     */
    public static class CircularRegionBuilder {
        private GeoCoordinates center;
        /**
         * Boxed so that an unset radius stays null and can be told apart from 0.
         */
        private Float radius;
        /**
         * -1 marks the timestamp as unset. build rejects any negative value, so 0 is the smallest
         * accepted timestamp.
         */
        private long timestamp = -1;

        /**
         * Set the timestamp for this builder.
         *
         * @param timestamp timestamp in ms.
         *
         * @return builder instance.
         */
        public final CircularRegionBuilder setTimestamp(final long timestamp) {
            this.timestamp = timestamp;

            return this;
        }

        /**
         * Set the region center and radius.
         *
         * @param center region center.
         * @param radius region radius in meters.
         * @return builder instance.
         */
        public final CircularRegionBuilder setCenterAndRadius(final GeoCoordinates center,
                                                              final float radius) {
            this.center = center;
            this.radius = radius;

            return this;
        }

        /**
         * Build a {@link CircularRegion} from this builder.
         *
         * @return built region.
         */
        public final CircularRegion build() {
            // Center and radius are only set together. A null here means setCenterAndRadius was
            // never called, or was given a null center.
            if (center == null || radius == null) {
                throw new IllegalArgumentException("Circular region must be provided");
            }

            // Checked after the region, so a builder missing both reports the region first.
            if (timestamp < 0) {
                throw new IllegalArgumentException("Timestamp must be provided");
            }

            // Radius is not range-checked, so 0, negative values and NaN all pass.
            return new CircularRegion(timestamp, center, radius);
        }
    }
}
