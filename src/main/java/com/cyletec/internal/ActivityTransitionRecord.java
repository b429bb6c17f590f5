/*
 * Records one activity transition: when it happened, which detected activity it was and which
 * transition kind, plus a mutable moving flag.
 */
package com.cyletec.internal;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ActivityTransitionRecord {

    @JsonProperty("timestamp")
    private final long timestamp;
    @JsonProperty("activity")
    private final DetectedActivityType activity;
    @JsonProperty("transition")
    private final TransitionType transition;
    /**
     * Unlike the other fields, this one is mutable and is not set by the constructor, so it stays
     * false until setMoving is called.
     */
    private boolean isMoving;

    public final DetectedActivityType getActivity() {
        return this.activity;
    }

    public final void setMoving(boolean moving) {
        this.isMoving = moving;
    }

    public ActivityTransitionRecord(long timestamp, DetectedActivityType activity, TransitionType transition) {
        this.timestamp = timestamp;
        this.activity = activity;
        this.transition = transition;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final TransitionType getTransition() {
        return this.transition;
    }

    public final boolean isMoving() {
        return this.isMoving;
    }
}
