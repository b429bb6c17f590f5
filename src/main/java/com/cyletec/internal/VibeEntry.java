/*
 * Models one vibe item read from JSON with Jackson: id, type, score, last-updated and expiry
 * times, travel constraints and nudge content. Unknown properties are ignored.
 */
package com.cyletec.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VibeEntry {
    @JsonProperty("constraints")
    private final TravelRestriction constraints;
    @JsonProperty(required = true, value = "content")
    private final NudgeWrapper content;
    @JsonProperty("expires")
    private final long expires;
    @JsonProperty(required = true, value = "id")
    private final String id;
    @JsonProperty("lastUpdated")
    private final long lastUpdated;
    @JsonProperty("score")
    private final double score;
    @JsonProperty(required = true, value = "vibeType")
    private final String vibeType;

    /**
     * Jackson uses this private constructor and then sets the final fields from JSON by
     * reflection. Fields missing from the JSON keep the empty content and constraints set here.
     */
    private VibeEntry() {
        this(NudgeWrapper.EMPTY, TravelRestriction.EMPTY);
    }

    /**
     * Sets only content and constraints. The id and vibeType are empty strings, and the score and
     * both times are zero.
     */
    public VibeEntry(NudgeWrapper nudge, TravelRestriction constraints2) {
        this.id = "";
        this.score = 0.0d;
        this.lastUpdated = 0;
        this.expires = 0;
        this.vibeType = "";
        this.content = nudge;
        this.constraints = constraints2;
    }

    public final TravelRestriction getConstraints() {
        return this.constraints;
    }

    public final NudgeWrapper getContent() {
        return this.content;
    }

    public final long getExpires() {
        return this.expires;
    }

    public final String getId() {
        return this.id;
    }

    public final long getLastUpdated() {
        return this.lastUpdated;
    }

    public final String getVibeType() {
        return this.vibeType;
    }
}
