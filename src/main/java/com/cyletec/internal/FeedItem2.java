/*
 * Deprecated data holder for one feed entry: a key, texts, score, timing, a TravelRestriction
 * group, tags, a content template and actions. Every value arrives through the single constructor,
 * and only id can be changed afterwards, through setId. Lists passed in are copied, but the
 * getters hand out those copies directly.
 */
package com.cyletec.internal;

import com.cyletec.model.domain.feed.ItemAction;
import com.cyletec.model.domain.feed.content.ContentTemplate;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class FeedItem2 {

    private final String key;

    /**
     * Null until setId is called, because the constructor never sets it.
     */
    private Long id;

    private final String title;

    private final double score;

    private long timestamp;

    private final long duration;

    private final String subtitle;

    private TravelRestriction group;

    /**
     * Owned list, filled by copying the constructor argument; a null argument leaves it empty
     * rather than null.
     */
    private final ArrayList<String> tags = new ArrayList<>();

    private ContentTemplate template;

    private final ArrayList<ItemAction> actions = new ArrayList<>();

    private String description;

    private String label;

    private int priority;

    public FeedItem2(String key, String title, double score, long timestamp, long duration, String subtitle, TravelRestriction group, List<String> tags, ContentTemplate template, List<ItemAction> actions, String description, String label, int priority) {
        this.key = key;
        this.title = title;
        this.score = score;
        this.timestamp = timestamp;
        this.duration = duration;
        this.subtitle = subtitle;
        this.group = group;
        if (tags != null) {
            // Copying means later changes to the caller's list do not reach this item, though the
            // element objects themselves are shared.
            this.tags.addAll(tags);
        }
        this.template = template;
        if (actions != null) {
            this.actions.addAll(actions);
        }
        this.description = description;
        this.label = label;
        this.priority = priority;
    }

    public final void setId(Long id) {
        this.id = id;
    }

    public final ContentTemplate getTemplate() {
        return this.template;
    }

    public final ArrayList<String> getTags() {
        // Returns the internal list itself, so a caller that adds or removes tags changes this
        // item.
        return this.tags;
    }

    public final long getDuration() {
        return this.duration;
    }

    public final String getDescription() {
        return this.description;
    }

    public final Long getId() {
        return this.id;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getKey() {
        return this.key;
    }

    public final int getPriority() {
        return this.priority;
    }

    public final TravelRestriction getGroup() {
        return this.group;
    }

    public final ArrayList<ItemAction> getActions() {
        // As with getTags, the live internal list is returned, not a copy.
        return this.actions;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final String getLabel() {
        return this.label;
    }

    public final double getScore() {
        return this.score;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }
}
