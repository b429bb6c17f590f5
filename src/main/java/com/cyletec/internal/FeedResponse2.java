/*
 * Read-only JSON model of a feed response: an id, a last-updated number, a list of FeedEntry items
 * and a score, with unknown JSON properties ignored.
 */
package com.cyletec.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@Deprecated(forRemoval = true)
public class FeedResponse2
{
    @JsonProperty(required = true, value = "id")
    private final String id;

    @JsonProperty("lastUpdated")
    private final long lastUpdated;

    @JsonProperty("feedItems")
    private final List<FeedEntry> feedItems;

    @JsonProperty("score")
    private final double score;

    /**
     * Gives Jackson a no-argument constructor; delegating means the defaults are an empty id, an
     * empty item list and zeros.
     */
    private FeedResponse2()
    {
        this(0);
    }

    public FeedResponse2(int ignored)
    {
        id = "";
        feedItems = new ArrayList<>();
        score = 0.0;
        lastUpdated = 0;
    }

    public final String getId()
    {
        return id;
    }

    public final List<FeedEntry> getFeedItems()
    {
        // Callers get a read-only view; trying to modify it throws UnsupportedOperationException.
        return Collections.unmodifiableList(feedItems);
    }

    public final long getLastUpdated()
    {
        return lastUpdated;
    }

    public final double getScore()
    {
        return score;
    }
}
