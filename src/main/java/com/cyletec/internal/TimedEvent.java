/*
 * Immutable record of an activity transition, bound to JSON as timestamp, type and event. Equality
 * and hashing use all three values, so two events match only when they agree on all of them.
 */
package com.cyletec.internal;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

/**
 * An activity transition event with its timestamp.
 */
public class TimedEvent {
    @JsonProperty("timestamp")
    private final long timestamp;
    @JsonProperty("type")
    private final DetectedActivityType type;
    @JsonProperty("event")
    private final TransitionType event;

    public TimedEvent(long timestamp, DetectedActivityType type, TransitionType event) {
        this.timestamp = timestamp;
        this.type = type;
        this.event = event;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final TransitionType getEvent() {
        return event;
    }

    public final DetectedActivityType getType() {
        return type;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null || getClass() != obj.getClass()) {
            return false;
        } else {
            TimedEvent that = (TimedEvent) obj;
            // type is compared with equals and so is dereferenced, while event is compared by
            // reference; two events that differ only in timestamp are unequal.
            return type.equals(that.type) && event == that.event && timestamp == that.timestamp;
        }
    }

    @Override
    public final int hashCode() {
        // Hashes the same three values that equals compares, keeping the two consistent.
        return Objects.hash(type, event, timestamp);
    }
}
