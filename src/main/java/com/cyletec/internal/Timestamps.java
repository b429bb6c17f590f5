/*
 * Pair of long values written to JSON as "createdAt" and "sentAt"; `EMPTY` has both at 0.
 */
package com.cyletec.internal;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Timestamps {
    public static final Timestamps EMPTY = new Timestamps();
    @JsonProperty("createdAt")
    private final long createdAt;
    @JsonProperty("sentAt")
    private final long sentAt;

    private Timestamps() {
        this(0L, 0L);
    }

    public Timestamps(long createdAt, long sentAt) {
        this.createdAt = createdAt;
        this.sentAt = sentAt;
    }
}
