package com.cyletec.internal;

/**
 * A row of user_place_block_details: why and when a user place was blocked.
 */
public final class BlockDetail {
    private final String id;
    private final String reason;
    private final long timestamp;

    public BlockDetail(String id, String reason, long timestamp) {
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
