package com.cyletec.internal;

/** A row of user_place_block_details: the place with this id is blocked, for a reason, since a time. */
public class PlaceEntity {
    private final String id;
    private final String reason;
    private final long timestamp;

    public PlaceEntity(String id, String reason, long timestamp) {
        this.id = id;
        this.reason = reason;
        this.timestamp = timestamp;
    }

    public final String getId() {
        return id;
    }

    public final String getReason() {
        return reason;
    }

    public final long getTimestamp() {
        return timestamp;
    }
}
