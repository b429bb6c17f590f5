/*
 * Immutable Jackson-mapped value pairing an id with a journey intent and its creation instant;
 * JSON is read through the annotated constructor, and the getters expose the three fields.
 */
package com.cyletec.internal;

import com.cyletec.model.domain.journey.VibeJourney;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.time.Instant;

/**
 * Unknown JSON keys are skipped when reading; null or empty values are left out when writing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class TimestampedJourneyIntent {

    @JsonProperty("id")
    private final String id;

    @JsonProperty("intent")
    private final VibeJourney intent;

    @JsonProperty("createdTimestamp")
    private final Instant createdTimestamp;

    /**
     * Because id and intent are marked required, JSON lacking either key fails to deserialize.
     */
    @JsonCreator
    public TimestampedJourneyIntent(@JsonProperty(value = "id", required = true) String id, @JsonProperty(value =
            "intent", required = true) VibeJourney intent, @JsonProperty("createdTimestamp") Instant createdTimestamp) {
        this.id = id;
        this.intent = intent;
        // A missing or null timestamp falls back to Instant.EPOCH, so getCreatedTimestamp never
        // returns null.
        this.createdTimestamp = createdTimestamp != null ? createdTimestamp : Instant.EPOCH;
    }

    public final Instant getCreatedTimestamp() {
        return createdTimestamp;
    }

    public final String getId() {
        return id;
    }

    public final VibeJourney getIntent() {
        return intent;
    }
}
