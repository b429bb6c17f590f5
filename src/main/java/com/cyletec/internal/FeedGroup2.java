package com.cyletec.internal;

/** A row of feed_group: a group of feed items with its score, update time and position. */
public class FeedGroup2 {
    private final String id;
    private final double score;
    private final long lastUpdated;
    private final int index;

    public FeedGroup2(String id, double score, long lastUpdated, int index) {
        this.id = id;
        this.score = score;
        this.lastUpdated = lastUpdated;
        this.index = index;
    }

    public final String getId() {
        return id;
    }

    public final double getScore() {
        return score;
    }

    public final long getLastUpdated() {
        return lastUpdated;
    }

    public final int getIndex() {
        return index;
    }
}
