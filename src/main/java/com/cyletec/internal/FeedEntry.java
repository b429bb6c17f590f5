/*
 * Jackson model of one feed entry, marked for removal. The private no-argument constructor gives
 * Jackson an instance that already holds defaults: empty strings, zero numbers, empty lists, a
 * TravelRestriction and a ContentTemplate built from all-null arguments, and JourneyFeed.EMPTY.
 * Values from the JSON then replace those defaults, and unknown properties are ignored. Lists are
 * exposed only as unmodifiable views.
 */
package com.cyletec.internal;

import com.cyletec.data.api.model.feedv1.JourneyFeed;
import com.cyletec.model.domain.feed.ItemAction;
import com.cyletec.model.domain.feed.content.ContentTemplate;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Deserialized feed entry.
 */
@Deprecated(forRemoval = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class FeedEntry {
    @JsonProperty(value = "id", required = true)
    private final String id;

    @JsonProperty("score")
    private final double score;

    @JsonProperty("lastUpdated")
    private final long lastUpdated;

    @JsonProperty("vibeType")
    private final String vibeType;

    @JsonProperty("constraints")
    private final TravelRestriction constraints;

    @JsonProperty("content")
    private final ContentTemplate content;

    /**
     * Starts as an empty list, so an entry whose JSON has no "contentTemplates" key still returns
     * an empty list.
     */
    @JsonProperty("contentTemplates")
    private final List<String> contentTemplates = new ArrayList<>();

    /**
     * Unlike the other fields this one is not final and is not set in the constructor, so it stays
     * 0 unless the JSON sets it.
     */
    @JsonProperty("expiry")
    private long expiry;

    @JsonProperty("itemActions")
    private final List<ItemAction> itemActions = new ArrayList<>();

    @JsonProperty("data")
    private final JourneyFeed data;

    private FeedEntry() {
        this(0);
    }

    /**
     * Creates an empty feed entry.
     */
    public FeedEntry(int unused) {
        id = "";
        score = 0;
        lastUpdated = 0;
        vibeType = "";
        constraints = Objects.requireNonNull(newDefaultConstraints(), "supplier.get()");
        content = Objects.requireNonNull(newDefaultContent(), "supplier.get()");
        data = Objects.requireNonNull(JourneyFeed.EMPTY, "defaultObj");
    }

    /**
     * Each call builds a new TravelRestriction with both arguments null.
     */
    private static TravelRestriction newDefaultConstraints() {
        return new TravelRestriction(null, null);
    }

    private static ContentTemplate newDefaultContent() {
        return new ContentTemplate(null, null, null, null);
    }

    /**
     * @return The default travel restriction.
     */
    public static TravelRestriction getDefaultConstraints() {
        return newDefaultConstraints();
    }

    /**
     * @return The default content.
     */
    public static ContentTemplate getDefaultContent() {
        return newDefaultContent();
    }

    public final double getScore() {
        return score;
    }

    public final String getId() {
        return id;
    }

    public final long getLastUpdated() {
        return lastUpdated;
    }

    public final String getVibeType() {
        return vibeType;
    }

    /**
     * A read-only view backed by the field: callers cannot add to it, but it reflects any later
     * change to the underlying list.
     */
    public final List<String> getContentTemplates() {
        return Collections.unmodifiableList(contentTemplates);
    }

    public final TravelRestriction getConstraints() {
        return constraints;
    }

    public final ContentTemplate getContent() {
        return content;
    }

    public final JourneyFeed getData() {
        return data;
    }

    public final long getExpiry() {
        return expiry;
    }

    public final List<ItemAction> getItemActions() {
        return Collections.unmodifiableList(itemActions);
    }
}
