/*
 * Immutable reading of a detected activity, with its timestamp, recoded timestamp and confidence,
 * plus one mutable active flag. ObservationBuilder collects values through chained setters, and
 * build checks them before calling the constructor. The constructor itself does no checks, so the
 * ranges hold only for instances made by build.
 */
package com.cyletec.internal;

public class Observation {
    private final DetectedActivityType source;
    private final long timestamp;
    private final long recodedTimestamp;
    private final int confidence;
    /**
     * The only mutable field, false until setActive is called.
     */
    private boolean active;

    public final DetectedActivityType getSource() {
        return this.source;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    /**
     * The timestamp comes before the source here, unlike the builder, which takes the source
     * first.
     */
    public Observation(long timestamp, DetectedActivityType source, long recodedTimestamp, int confidence) {
        this.timestamp = timestamp;
        this.source = source;
        this.recodedTimestamp = recodedTimestamp;
        this.confidence = confidence;
    }

    public final int getConfidence() {
        return this.confidence;
    }

    public final long getRecodedTimestamp() {
        return this.recodedTimestamp;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final boolean isActive() {
        return this.active;
    }

    public static class ObservationBuilder {
        private final DetectedActivityType source;
        /**
         * -1 marks a value as unset, and build rejects any negative value, so 0 is an accepted
         * timestamp.
         */
        private long timestamp = -1L;
        private long recodedTimestamp = -1L;
        private int confidence = -1;

        public final ObservationBuilder setConfidence(int confidence) {
            this.confidence = confidence;
            return this;
        }

        public final ObservationBuilder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public final Observation build() {
            // Confidence is checked first. A confidence of 101 fails with the confidence message
            // even if both timestamps are unset. With confidence 80 and no timestamp, the
            // timestamp message is raised before the recoded timestamp is checked.
            if (this.confidence >= 0 && this.confidence <= 100) {
                if (this.timestamp < 0L) {
                    throw new IllegalArgumentException("Timestamp must be provided");
                } else if (this.recodedTimestamp < 0L) {
                    throw new IllegalArgumentException("Recoded timestamp must be provided");
                } else {
                    return new Observation(this.timestamp, this.source, this.recodedTimestamp, this.confidence);
                }
            } else {
                throw new IllegalArgumentException("Confidence must be a value between zero and 100");
            }
        }

        public ObservationBuilder(DetectedActivityType source) {
            this.source = source;
        }

        public final ObservationBuilder setRecodedTimestamp(long recodedTimestamp) {
            this.recodedTimestamp = recodedTimestamp;
            return this;
        }
    }
}
