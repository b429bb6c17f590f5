/*
 * Immutable record of an activity transition: the state it left, the kind of transition and when
 * it happened. The public constructor checks nothing, while Builder refuses to build without a
 * transition type and a non-negative timestamp.
 */
package com.cyletec.internal;

public class VibeTransition {

    private final long timestamp;
    private final DetectedActivityType fromState;
    private final TransitionType transitionType;

    public VibeTransition(long timestamp, DetectedActivityType fromState, TransitionType transitionType) {
        this.timestamp = timestamp;
        this.fromState = fromState;
        this.transitionType = transitionType;
    }

    public final DetectedActivityType getFromState() {
        return fromState;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final TransitionType getTransitionType() {
        return transitionType;
    }

    public static class Builder {
        private final DetectedActivityType fromState;

        /**
         * -1 marks the timestamp as unset; build rejects any negative value, so 0 is the smallest
         * accepted timestamp.
         */
        private long timestamp = -1;

        private TransitionType transitionType;

        /**
         * fromState is fixed here and not checked, so a null state is carried into the built
         * transition.
         */
        public Builder(DetectedActivityType fromState) {
            this.fromState = fromState;
        }

        public final Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public final Builder setTransitionType(TransitionType transitionType) {
            this.transitionType = transitionType;
            return this;
        }

        public final VibeTransition build() {
            // The type is checked before the timestamp, so a builder missing both fails with the
            // transition type message.
            if (transitionType == null) {
                throw new IllegalArgumentException("Transition type must be provided");
            }

            if (timestamp < 0) {
                throw new IllegalArgumentException("Timestamp must be provided");
            }

            return new VibeTransition(timestamp, fromState, transitionType);
        }
    }
}
