/*
 * Jackson-bound success response: the JSON "data" array fills a list of timestamped journey
 * intents, and unknown JSON properties are ignored.
 */
package com.cyletec.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BookmarkListResponse extends SuccessResponse {

    @JsonProperty("data")
    private final List<TimestampedJourneyIntent> items = new ArrayList<>();

    private BookmarkListResponse() {
        // Jackson
    }

    public final List<TimestampedJourneyIntent> getItems() {
        // Returns an unmodifiable view of the live list, so callers can read it but not change it.
        return Collections.unmodifiableList(items);
    }
}
