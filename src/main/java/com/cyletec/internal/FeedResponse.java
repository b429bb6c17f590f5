/*
 * Jackson-mapped feed payload with a required id, a score, a last-update time in millis and a list
 * of VibeEntry items. Unknown JSON properties are ignored. Only the items are exposed.
 */
package com.cyletec.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FeedResponse {

    // The id of this response
    @JsonProperty(value = "id", required = true)
    private final String itemId;

    // The score of this response
    @JsonProperty(value = "score")
    private final double score;

    @JsonProperty(value = "lastUpdated")
    private final long lastUpdatedMillis;

    // Items returned from the backend.
    @JsonProperty("feedItems")
    private final List<VibeEntry> feedItems = new ArrayList<>();

    /**
     * No-argument path used by Jackson; it starts with an empty id, zero score and zero time,
     * which the JSON then overwrites.
     */
    private FeedResponse() {
        this(0);
    }

    public FeedResponse(int unused) {
        this.itemId = "";
        this.score = 0.0;
        this.lastUpdatedMillis = 0;
    }

    /**
     * Read-only view; a response with no "feedItems" gives an empty list, because the field starts
     * as an empty ArrayList.
     */
    public final List<VibeEntry> getFeedItems() {
        return Collections.unmodifiableList(feedItems);
    }
}
