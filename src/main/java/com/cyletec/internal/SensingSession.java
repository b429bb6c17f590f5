/*
 * Immutable value describing one session: its id, kind, label, name, restriction state, start and
 * end instants, and active, visible and ended flags. The constructor stores each argument as
 * given, with no checks, and each getter returns its field.
 */
package com.cyletec.internal;

import java.time.Instant;

public class SensingSession {

    private final String      id;
    private final ContentKind source;
    private final String      label;
    private final String      name;
    private final TravelRestriction      state;
    private final Instant     startTime;
    private final Instant     endTime;
    private final boolean     active;
    private final boolean     visible;
    /**
     * Set independently of endTime; nothing here ties the two together.
     */
    private final boolean     ended;

    public SensingSession(final String id, final ContentKind source, final String label, final String name,
            final TravelRestriction state,
            final Instant startTime, final Instant endTime,
            final boolean active, final boolean visible, final boolean ended
    ) {
        this.id      = id;
        this.source  = source;
        this.label   = label;
        this.name    = name;
        this.state   = state;
        this.startTime = startTime;
        this.endTime   = endTime;
        this.active    = active;
        this.visible   = visible;
        this.ended     = ended;
    }

    public final String getId() {
        return id;
    }

    public final ContentKind getSource() {
        return source;
    }

    public final String getLabel() {
        return label;
    }

    public final String getName() {
        return name;
    }

    public final TravelRestriction getState() {
        return state;
    }

    public final Instant getStartTime() {
        return startTime;
    }

    public final Instant getEndTime() {
        return endTime;
    }

    public final boolean isActive() {
        return active;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final boolean isEnded() {
        return ended;
    }

    /**
     * The negation of isEnded, usable as a predicate method reference.
     */
    public final boolean isNotEnded() {
        return !ended;
    }
}
