package com.cyletec.internal;

import com.cyletec.model.domain.feed.ItemAction;
import com.cyletec.model.domain.feed.content.ContentTemplate;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Deprecated(forRemoval = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class FeedItem1 {

    @JsonProperty("contentTemplates")
    private final List<String> contentTemplates = new ArrayList<>();
    @JsonProperty("itemActions")
    private final List<ItemAction> itemActions = new ArrayList<>();
    @JsonProperty(value = "id", required = true)
    private final String id;
    @JsonProperty("score")
    private final double score;
    @JsonProperty("lastUpdated")
    private final long lastUpdated;
    @JsonProperty("expires")
    private final long expires;
    @JsonProperty("vibeType")
    private final String vibeType;
    @JsonProperty("content")
    private final ContentTemplate content;
    @JsonProperty("constraints")
    private final TravelRestriction constraints;

    /**
     * Used by Jackson; a JSON item with no "content" key keeps ContentTemplate.MISSING instead of
     * null.
     */
    private FeedItem1() {
        this(ContentTemplate.MISSING);
    }

    /**
     * Hand-built items get zero score and times, empty id and vibeType, and no constraints, so
     * getConstraints falls back to its default.
     */
    public FeedItem1(final ContentTemplate content) {
        this.id = "";
        this.score = 0;
        this.lastUpdated = 0;
        this.expires = 0;
        this.vibeType = "";
        this.content = content;
        this.constraints = null;
    }

    public final TravelRestriction getConstraints() {
        final TravelRestriction result = constraints;
        // A null constraints field yields a new TravelRestriction(null, null) on each call, so
        // callers never see null but do get a fresh object every time.
        return result == null ? new TravelRestriction(null, null) : result;
    }

    public final ContentTemplate getContent() {
        return content;
    }

    public final List<String> getContentTemplates() {
        // Wraps the backing list without copying, so callers cannot modify it but see the list as
        // Jackson filled it.
        return Collections.unmodifiableList(contentTemplates);
    }

    public final long getExpires() {
        return expires;
    }

    public final String getId() {
        return id;
    }

    public final List<ItemAction> getItemActions() {
        return Collections.unmodifiableList(itemActions);
    }

    public final long getLastUpdated() {
        return lastUpdated;
    }

    public final double getScore() {
        return score;
    }

    public final String getVibeType() {
        return vibeType;
    }
}
