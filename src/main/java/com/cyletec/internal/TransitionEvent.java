/*
 * Immutable value describing a journey event with an id, label, stop and journey event types, two
 * flags, a timestamp, a confidence and a reliability flag. equals and hashCode use only id, label,
 * kind, category, active and pinned, so two events differing only in timestamp, confidence or
 * reliable are equal and hash alike.
 */
package com.cyletec.internal;

import com.cyletec.model.domain.Confidence;

import java.util.Objects;

public class TransitionEvent {
    private final String id;
    private final String label;
    private final StopEventType kind;
    private final JourneyEventType category;
    private final boolean active;
    private final boolean pinned;
    private final long timestamp;
    private final Confidence confidence;
    private final boolean reliable;

    /**
     * No argument is checked; a null id is stored, and equals called on that event against another
     * TransitionEvent then throws NullPointerException.
     */
    public TransitionEvent(String id,
                           String label,
                           StopEventType kind,
                           JourneyEventType category,
                           boolean active,
                           boolean pinned,
                           long timestamp,
                           Confidence confidence,
                           boolean reliable) {
        this.id = id;
        this.label = label;
        this.kind = kind;
        this.category = category;
        this.active = active;
        this.pinned = pinned;
        this.timestamp = timestamp;
        this.confidence = confidence;
        this.reliable = reliable;
    }

    public final Confidence getConfidence() {
        return this.confidence;
    }

    public final JourneyEventType getCategory() {
        return this.category;
    }

    public final String getId() {
        return this.id;
    }

    public final StopEventType getKind() {
        return this.kind;
    }

    public final String getLabel() {
        return this.label;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final boolean isActive() {
        return this.active;
    }

    public final boolean isPinned() {
        return this.pinned;
    }

    @Override
    public final boolean equals(Object o) {
        boolean result;
        if (this == o) {
            result = true;
        } else if (o != null && this.getClass() == o.getClass()) {
            TransitionEvent event = (TransitionEvent) o;
            // kind and category are compared by identity with ==, while label may be null on
            // either side through Objects.equals.
            return id.equals(event.id)
                    && active == event.active
                    && pinned == event.pinned
                    && Objects.equals(label, event.label)
                    && kind == event.kind
                    && category == event.category;
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public final int hashCode() {
        // Hashes the same six fields that equals compares, so equal events always get equal hash
        // codes.
        return Objects.hash(
                this.id,
                this.label,
                this.kind,
                this.category,
                this.active,
                this.pinned);
    }

    public final boolean isReliable() {
        return this.reliable;
    }
}
