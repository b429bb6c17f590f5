package com.cyletec.internal;

import com.cyletec.model.domain.bookmark.VibeJourneyIntentBookmark;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@Deprecated(forRemoval = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class JourneyIntentBookmarkEntity extends SuccessResponse {

    @JsonProperty("data")
    private final VibeJourneyIntentBookmark bookmark;

    @JsonCreator
    public JourneyIntentBookmarkEntity(@JsonProperty("data") final VibeJourneyIntentBookmark bookmark) {
        this.bookmark = bookmark;
    }

    /**
     * Null when the response carried no "data" property.
     */
    public final VibeJourneyIntentBookmark getBookmark() {
        return bookmark;
    }
}
