/*
 * Holds the one bookmark that a success response carries under data.
 */
package com.cyletec.internal;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BookmarkResponse extends SuccessResponse {
    private final TimestampedJourneyIntent data;

    @JsonCreator
    public BookmarkResponse(@JsonProperty(required = true, value = "data") TimestampedJourneyIntent data) {
        this.data = data;
    }

    public final TimestampedJourneyIntent getData() {
        return this.data;
    }
}
