package com.cyletec.internal;

/** A row of user_place_state: the score of one user place and whether the user is at it, since a time. */
public class PlaceLabelEntity {
    private final String id;
    private final double score;
    private final boolean atUserPlace;
    private final long timestamp;

    public PlaceLabelEntity(String id, double score, boolean atUserPlace, long timestamp) {
        this.id = id;
        this.score = score;
        this.atUserPlace = atUserPlace;
        this.timestamp = timestamp;
    }

    public final String getId() {
        return id;
    }

    public final double getScore() {
        return score;
    }

    public final boolean isAtUserPlace() {
        return atUserPlace;
    }

    public final long getTimestamp() {
        return timestamp;
    }
}
