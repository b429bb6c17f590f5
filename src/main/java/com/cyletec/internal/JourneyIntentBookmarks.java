/*
 * Read-only JSON model that extends SuccessResponse with the list found under the "data" property,
 * ignoring unknown properties.
 */
package com.cyletec.internal;

import com.cyletec.model.domain.bookmark.VibeJourneyIntentBookmark;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@Deprecated(forRemoval = true)
public class JourneyIntentBookmarks
    extends SuccessResponse
{
    @JsonProperty("data")
    private final List<VibeJourneyIntentBookmark> bookmarks;

    /**
     * Jackson's no-argument entry point; the list starts empty, so a response without "data" gives
     * no bookmarks rather than null.
     */
    private JourneyIntentBookmarks()
    {
        this(0);
    }

    public JourneyIntentBookmarks(int ignored)
    {
        bookmarks = new ArrayList<>();
    }

    public final List<VibeJourneyIntentBookmark> getBookmarks()
    {
        return Collections.unmodifiableList(bookmarks);
    }
}
