/*
 * Immutable holder for one stored bookmark: its own id, the id of the journey it points to, when
 * it was created and a deleted flag. Each value is set once in the constructor and only read
 * through the getters.
 */
package com.cyletec.internal;

import java.time.Instant;

/**
 * A row of the journey_bookmark table: a bookmarked journey, soft-deleted until the deletion is synced.
 */
public final class JourneyBookmarkEntity {
    private final String id;
    private final String journeyId;
    private final Instant createdTimestamp;
    private final boolean deleted;

    public JourneyBookmarkEntity(String id, String journeyId, Instant createdTimestamp, boolean deleted) {
        this.id = id;
        this.journeyId = journeyId;
        this.createdTimestamp = createdTimestamp;
        this.deleted = deleted;
    }

    public final String getId() {
        return id;
    }

    public final String getJourneyId() {
        return journeyId;
    }

    public final Instant getCreatedTimestamp() {
        return createdTimestamp;
    }

    public final boolean isDeleted() {
        return deleted;
    }
}
