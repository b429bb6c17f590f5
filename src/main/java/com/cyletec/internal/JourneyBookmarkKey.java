package com.cyletec.internal;

/** A row of synced: a key that was synced with the backend, and when. */
public class JourneyBookmarkKey {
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
