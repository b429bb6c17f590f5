package com.cyletec.internal;

/**
 * A row of the synced table: a data key and the time it was last synced.
 */
public final class JourneyBookmarkKey {
    private final String key;
    private final long timestamp;

    public JourneyBookmarkKey(String key, long timestamp) {
        this.key = key;
        this.timestamp = timestamp;
    }

    public final String getKey() {
        return key;
    }

    public final long getTimestamp() {
        return timestamp;
    }
}
