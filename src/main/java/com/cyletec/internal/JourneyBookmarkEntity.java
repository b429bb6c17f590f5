package com.cyletec.internal;

import java.time.Instant;

/** A row of journey_bookmark: a bookmark of one stored journey, kept with a deleted flag until synced. */
public class JourneyBookmarkEntity {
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
