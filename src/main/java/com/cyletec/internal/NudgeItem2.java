package com.cyletec.internal;

import com.cyletec.model.domain.feed.content.FeedItemNotificationContent;
import com.cyletec.model.domain.feed.content.FeedItemNudgeContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Deprecated
public class NudgeItem2 {
    private final String id;
    private final double score;
    private final long timestamp;
    private final FeedItemNotificationContent notificationContent;
    private final FeedItemNudgeContent nudgeContent;
    private final TravelRestriction restriction;
    private final String title;
    private final int priority;

    public final TravelRestriction getRestriction() {
        return restriction;
    }

    /**
     * Returns the internal list itself, not a view, so a caller that adds or removes entries
     * changes this item's primary tags.
     */
    public final ArrayList getPrimaryTags() {
        return primaryTags;
    }

    /**
     * Raw ArrayList; its elements come from the constructor's List<String>, so they are strings
     * unless something else is added through getPrimaryTags.
     */
    private final ArrayList primaryTags;

    public final String getId() {
        return id;
    }

    public final int getPriority() {
        return priority;
    }

    /**
     * Read-only view over the internal copy, so it is independent of the list the caller passed
     * in.
     */
    public final List<String> getSecondaryTags() {
        return Collections.unmodifiableList(secondaryTags);
    }

    private final ArrayList secondaryTags;

    public NudgeItem2(
            final String id,
            final double score,
            final long timestamp,
            final String title,
            final TravelRestriction restriction,
            final List<String> primaryTags,
            final FeedItemNudgeContent nudgeContent,
            final FeedItemNotificationContent notificationContent,
            final List<String> secondaryTags,
            final int priority
    ) {
        // Both lists are created before the null checks, so the fields are non-null even for null
        // arguments. Example: primaryTags null and secondaryTags ["a"] give an empty primary list
        // and a one-element secondary list.
        this.primaryTags = new ArrayList();
        this.secondaryTags = new ArrayList();
        this.id = id;
        this.score = score;
        this.timestamp = timestamp;
        this.title = title;
        this.restriction = restriction;
        // addAll copies the elements, so later changes to the caller's list do not reach this
        // item.
        if (primaryTags != null) {
            this.primaryTags.addAll(primaryTags);
        }
        this.nudgeContent = nudgeContent;
        this.notificationContent = notificationContent;
        this.priority = priority;
        if (secondaryTags != null) {
            this.secondaryTags.addAll(secondaryTags);
        }
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final FeedItemNotificationContent getNotificationContent() {
        return notificationContent;
    }

    public final FeedItemNudgeContent getNudgeContent() {
        return nudgeContent;
    }

    public final double getScore() {
        return score;
    }

    public final String getTitle() {
        return title;
    }
}
